/*
 * The app's wrapper around its ad network. The ad network is not part of this project, so this is a plain
 * stand-in: it shows no ad, and showAD reports result(false) at once.
 */
package com.selvobex.flowexpact.AD;

import android.app.Activity;

public class ADSDK {
    //应用网页所在的位置：随应用打包在 assets 里
    public static String HOST = "file:///android_asset";
    public static String appFlag = "flowexpact";
    public static boolean mIsGDT = false;
    public static String nowCheckVersion = "";
    private static final ADSDK INSTANCE = new ADSDK();

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    public void showAD(Activity activity, boolean show, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }
}
