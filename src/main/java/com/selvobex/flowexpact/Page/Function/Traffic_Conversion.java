/*
 * Converts the typed amount into the first unit by multiplying it by the selected unit's factor,
 * then divides by every factor to list the amount in each unit. Subclasses replace title, units
 * and factors in their constructor, which runs before onCreate reads them.
 */
package com.selvobex.flowexpact.Page.Function;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 流量换算: an amount in one unit, shown in every unit. Square is the same screen with area units.
 */
public class Traffic_Conversion extends BaseActivity {
    protected String title = "流量换算";
    protected String[] units = {"B", "KB", "MB", "GB", "TB"};
    //每个单位合多少个第一个单位
    protected double[] factors = {1, 1024, 1024d * 1024, 1024d * 1024 * 1024, 1024d * 1024 * 1024 * 1024};
    private EditText mAmount;
    private Spinner mUnit;
    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        TitleBarView titleBar = findViewById(R.id.conversion_titlebar);
        titleBar.setTitle(title);
        titleBar.setOnItemClickListener(this);
        mAmount = findViewById(R.id.conversion_amount);
        mUnit = findViewById(R.id.conversion_unit);
        mResult = findViewById(R.id.conversion_result);
        mUnit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units));
        findViewById(R.id.conversion_b1).setOnClickListener(v -> convert());
    }

    private void convert() {
        double base;
        try {
            // Empty or non-numeric text ends here with the toast. Example: 1.5 with GB selected
            // gives 1.5 × 1073741824 = 1610612736 B.
            base = Double.parseDouble(mAmount.getText().toString()) * factors[mUnit.getSelectedItemPosition()];
        } catch (NumberFormatException e) {
            ToastUtil.warning("请输入数值");
            return;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < units.length; i++) {
            // new BigDecimal(double) takes the double's exact binary value; rounding to 10
            // significant digits and toPlainString turn the example into 1572864 KB, 1536 MB and
            // 1.5 GB.
            BigDecimal value = new BigDecimal(base / factors[i]).round(new MathContext(10)).stripTrailingZeros();
            result.append(value.toPlainString()).append(' ').append(units[i]).append('\n');
        }
        mResult.setText(result);
    }
}
