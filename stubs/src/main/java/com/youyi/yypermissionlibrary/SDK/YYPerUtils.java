/* Stand-in for the YY permission SDK (com.youyi.yypermissionlibrary), which no registry serves. */
package com.youyi.yypermissionlibrary.SDK;

import android.os.Build;

public class YYPerUtils {
    /** Whether this device is made by Xiaomi. */
    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
