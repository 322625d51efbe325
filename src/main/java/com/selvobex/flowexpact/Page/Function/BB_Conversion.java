/*
 * When the button is pressed, counts the whole months from the DatePicker's date to today and
 * shows the count, or warns by toast when the date lies after today.
 */
package com.selvobex.flowexpact.Page.Function;

import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.Calendar;

/**
 * 出生到现在几个月了？: the whole months from the picked birth date to today.
 */
public class BB_Conversion extends BaseActivity {
    private DatePicker mDate;
    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bb_conversion);
        ((TitleBarView) findViewById(R.id.bb_titlebar)).setOnItemClickListener(this);
        mDate = findViewById(R.id.bb_date);
        mResult = findViewById(R.id.bb_result);
        findViewById(R.id.bb_b1).setOnClickListener(v -> count());
    }

    private void count() {
        Calendar today = Calendar.getInstance();
        // DatePicker and Calendar both number months from 0; a birth in month 10 of last year with
        // today in month 2 gives 12 + 2 - 10 = 4.
        int months = (today.get(Calendar.YEAR) - mDate.getYear()) * 12 + today.get(Calendar.MONTH) - mDate.getMonth();
        //本月还没到出生的那一天，这个月不算
        if (today.get(Calendar.DAY_OF_MONTH) < mDate.getDayOfMonth()) {
            months--;
        }
        if (months < 0) {
            ToastUtil.warning("出生日期不能晚于今天");
            return;
        }
        mResult.setText("已经" + months + "个月了");
    }
}
