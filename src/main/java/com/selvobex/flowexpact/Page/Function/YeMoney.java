package com.selvobex.flowexpact.Page.Function;

import android.os.Bundle;

import com.selvobex.flowexpact.AD.ADSDK;
import com.selvobex.flowexpact.WebViewActivity;

/**
 * 线报: the 线报 page beside the app's other pages, shown by WebViewActivity.
 */
public class YeMoney extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "线报").putExtra("url", ADSDK.HOST + "/" + ADSDK.appFlag + "/xianbao.html");
        super.onCreate(savedInstanceState);
    }
}
