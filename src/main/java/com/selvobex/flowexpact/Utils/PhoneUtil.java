/*
 * Returns the device's model, Android release string and brand straight from the static fields of
 * android.os.Build.
 */
package com.selvobex.flowexpact.Utils;

import android.os.Build;

public class PhoneUtil {
    //手机型号
    public static String getModel() {
        return Build.MODEL;
    }

    //Android 版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //手机品牌
    public static String getBrand() {
        return Build.BRAND;
    }
}
