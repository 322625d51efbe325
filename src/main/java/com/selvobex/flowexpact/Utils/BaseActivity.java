package com.selvobex.flowexpact.Utils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selvobex.flowexpact.FlowExpactApplication;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Base of the app's activities: each is listed with the application while open, so that
 * FlowExpactApplication.exit() can finish them all. As a title bar's listener, its back item finishes
 * the screen.
 */
public class BaseActivity extends FragmentActivity implements TitleBarView.onItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowExpactApplication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        FlowExpactApplication.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }
}
