/* Stand-in for the chu library's text view (see Chu_Recyle01): a tap reports its text to newTextClick. */
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTexttview01 extends TextView {
    public interface OnclickColorTextListner {
        void newTextClick(String text);

        void newTextClick02(String text);
    }

    public MyTexttview01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewclick(OnclickColorTextListner listener) {
        setOnClickListener(v -> listener.newTextClick(getText().toString()));
    }
}
