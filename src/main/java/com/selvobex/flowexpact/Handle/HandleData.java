/*
 * Holds two static helpers: a dp-to-pixel conversion using the application's display density, and
 * a check of the usage-stats app-op for this app's own uid.
 */
package com.selvobex.flowexpact.Handle;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.selvobex.flowexpact.FlowExpactApplication;

public class HandleData {
    //dp 转 px
    public static int dp(int dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5,
        // truncated to 28 px.
        return (int) (dp * FlowExpactApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    //是否有访问使用记录权限
    public static boolean hasPermissionToReadNetworkStats(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
