/* Stand-in for the YY view SDK's toasts (see YYSDK): each shows its text in a short toast. */
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    public static void success(String text) {
        show(text);
    }

    public static void warning(String text) {
        show(text);
    }

    public static void err(String text) {
        show(text);
    }

    public static void info(String text) {
        show(text);
    }

    private static void show(String text) {
        Toast.makeText(YYSDK.application, text, Toast.LENGTH_SHORT).show();
    }
}
