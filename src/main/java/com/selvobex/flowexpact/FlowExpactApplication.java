/*
 * Keeps the process-wide state: a static handle to itself, the screen size in pixels read once at
 * startup, and the list of open activities that BaseActivity maintains and exit() walks to finish
 * them. It also copies text to the clipboard and builds one TrafficInfo per installed package that
 * requests INTERNET, with icon, label and uid taken from PackageManager. The static getters return
 * null until onCreate has run.
 */
package com.selvobex.flowexpact;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.selvobex.flowexpact.Traffic.bean.TrafficInfo;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowExpactApplication extends Application {
    private static FlowExpactApplication instance;
    //屏幕宽高（px）
    public static int mWidth;
    public static int mHeight;
    /**
     * The open activities; BaseActivity adds and removes them.
     */
    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        YYSDK.getInstance().init(this);
    }

    public static FlowExpactApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    //复制到剪贴板
    public void CopyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    //退出整个应用
    public void exit() {
        // Walks a copy because BaseActivity.onDestroy removes activities from this same list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * The installed apps that request INTERNET, one TrafficInfo each.
     */
    public List<TrafficInfo> getInternetTrafficInfos() {
        PackageManager pm = getPackageManager();
        List<TrafficInfo> infos = new ArrayList<>();
        // GET_PERMISSIONS is what fills requestedPermissions; a package that requests nothing
        // leaves it null, hence the check below.
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                ApplicationInfo app = info.applicationInfo;
                infos.add(new TrafficInfo(pm.getApplicationIcon(app), app.loadLabel(pm).toString(), app.uid));
            }
        }
        return infos;
    }
}
