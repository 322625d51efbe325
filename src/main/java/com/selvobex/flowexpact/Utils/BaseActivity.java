package com.selvobex.flowexpact.Utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.selvobex.flowexpact.FlowExpactApplication;

/**
 * Base of the app's activities: each is listed with the application while open, so that
 * FlowExpactApplication.exit() can finish them all.
 */
public class BaseActivity extends FragmentActivity {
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
}
