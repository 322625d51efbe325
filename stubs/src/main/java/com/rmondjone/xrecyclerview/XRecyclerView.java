/*
 * Stand-in for XRecyclerView (com.rmondjone.xrecyclerview), which no registry serves: a RecyclerView that
 * keeps the pull-to-refresh and load-more switches. It has no such gestures; the app turns both off.
 */
package com.rmondjone.xrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private int refreshProgressStyle;

    public XRecyclerView(Context context) {
        super(context);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }
}
