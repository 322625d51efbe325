/* Stand-in for LockTableView's screen values (see LockTableView); the table sizes its cells by density. */
package com.rmondjone.locktableview;

import android.content.Context;

public class DisplayUtil {
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static int screenWidthDip;
    public static int screenHightDip;

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int dip2px(int dip) {
        return (int) (dip * density + 0.5f);
    }
}
