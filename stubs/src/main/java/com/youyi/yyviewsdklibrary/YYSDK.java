/*
 * Stand-in for the YY view SDK (com.youyi.yyviewsdklibrary), which no registry serves: a small working
 * replacement with only the members this app calls, written from its callers.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    public static Application application;
    private static Activity front;

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the SDK the application: toasts use it, and a dialog asked for with a context that is not an
     * activity shows over the activity in front.
     */
    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { front = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (front == a) front = null; }
        });
    }

    /**
     * A dialog with a title, a message and two buttons. showCancel: whether the cancel button shows;
     * cancelable: whether back or a tap outside closes the dialog without either listener.
     */
    public void showSure(Context context, String title, String message, String cancelText, String sureText,
                         boolean showCancel, boolean cancelable, OnConfirmListener confirm, OnCancelListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context instanceof Activity ? context : front)
                .setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(sureText, (d, w) -> confirm.onConfirm());
        if (showCancel) {
            builder.setNegativeButton(cancelText, (d, w) -> cancel.onCancel());
        }
        builder.show();
    }

    /** 个人信息收集清单: the permissions the app requests, by their labels. */
    public void jumpShareList(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        StringBuilder text = new StringBuilder();
        for (String name : packageInfo(activity, PackageManager.GET_PERMISSIONS).requestedPermissions) {
            CharSequence label;
            try {
                label = pm.getPermissionInfo(name, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                label = name;
            }
            text.append(label).append('\n');
        }
        new AlertDialog.Builder(activity).setTitle("个人信息收集清单").setMessage(text).setPositiveButton("知道了", null).show();
    }

    /** 第三方SDK共享清单: the components in the app's manifest whose classes lie outside the app's package. */
    public void jumpShareSDK(Activity activity) {
        PackageInfo info = packageInfo(activity, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        StringBuilder text = new StringBuilder();
        for (ComponentInfo[] group : new ComponentInfo[][]{info.activities, info.services, info.receivers, info.providers}) {
            for (int i = 0; group != null && i < group.length; i++) {
                if (!group[i].name.startsWith(activity.getPackageName() + ".")) {
                    text.append(group[i].name).append('\n');
                }
            }
        }
        new AlertDialog.Builder(activity).setTitle("第三方SDK共享清单")
                .setMessage(text.length() == 0 ? "本应用没有接入第三方SDK" : text).setPositiveButton("知道了", null).show();
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
