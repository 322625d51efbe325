/*
 * Settings screen that inflates its layout, binds a title bar, a spinner and a switch row, and
 * registers listeners on the switch row and the title bar. Only the back action does anything: it
 * starts MainActivity with the string extra "page" set to "3" and then closes this activity.
 */
package com.selvobex.flowexpact.Page.Set_Page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.selvobex.flowexpact.MainActivity;
import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class Set_main extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mSetTurntableTitlebar;
    private Spinner mSetTurntableSp1;
    private MyNameDetailView mSetTurntableSw1;
    private boolean sw1 = false;
    private boolean sw2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_main);
        // init has to run after setContentView, because its findViewById calls search the layout
        // inflated there.
        init();
    }

    public void init(){
        mSetTurntableTitlebar = findViewById(R.id.set_turntable_titlebar);
        mSetTurntableSp1 = findViewById(R.id.set_turntable_sp1);
        mSetTurntableSw1 = findViewById(R.id.set_turntable_sw1);
        mSetTurntableSw1.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean ischeck) {

            }
        });
        // The activity handles its own title bar callbacks.
        mSetTurntableTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onBackClick(View v) {
        // The page value goes in as the string "3", so the receiving side has to read a String
        // extra; finish removes this screen once MainActivity has been started.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", "3");
        startActivity(intent);
        finish();
        }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }
}
