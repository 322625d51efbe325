/*
 * Reads both extras once, in onCreate, so a subclass such as YeMoney must put them into its intent
 * before calling super.onCreate; the title bar's back item finishes the screen through
 * BaseActivity.
 */
package com.selvobex.flowexpact;

import android.os.Bundle;
import android.webkit.WebView;

import com.selvobex.flowexpact.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the "title" extra over a WebView that loads the "url" extra.
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBarView titleBar = findViewById(R.id.web_titlebar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(this);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
