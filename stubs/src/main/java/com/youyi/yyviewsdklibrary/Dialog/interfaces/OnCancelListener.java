/* Stand-in for the YY view SDK's cancel listener (see YYSDK). */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
