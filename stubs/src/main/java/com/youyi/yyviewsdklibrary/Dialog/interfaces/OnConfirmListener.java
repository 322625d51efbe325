/* Stand-in for the YY view SDK's confirm listener (see YYSDK). */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
