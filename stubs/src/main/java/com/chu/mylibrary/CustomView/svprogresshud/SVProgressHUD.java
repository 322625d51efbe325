/* Stand-in for the chu library's progress indicator (see Chu_Recyle01): a modal spinner with a status text. */
package com.chu.mylibrary.CustomView.svprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class SVProgressHUD {
    private static ProgressDialog hud;

    public static void showWithStatus(Context context, String status) {
        dismiss();
        hud = ProgressDialog.show(context, null, status, true, false);
    }

    public static void dismiss() {
        ProgressDialog shown = hud;
        hud = null;
        if (shown != null) {
            shown.dismiss();
        }
    }
}
