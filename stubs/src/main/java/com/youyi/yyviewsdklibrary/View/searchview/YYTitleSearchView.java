/*
 * Stand-in for the YY view SDK's search bar (see YYSDK): hidden until showSearch(); typing reports each
 * change, the keyboard's action submits, 清除 clears the text and 关闭 clears it and hides the bar.
 */
package com.youyi.yyviewsdklibrary.View.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTitleSearchView extends LinearLayout {
    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchViewShownAnimation();

        void onSearchViewClosedAnimation();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    private final EditText query;
    private SearchViewListener searchListener;
    private OnQueryTextListener queryListener;

    public YYTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        query = new EditText(context);
        query.setHint("搜索");
        query.setSingleLine();
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(query, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        query.setOnEditorActionListener((v, id, e) -> queryListener.onQueryTextSubmit(v.getText().toString()));
        query.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { queryListener.onQueryTextChange(s.toString()); }
        });
        button("清除").setOnClickListener(v -> {
            query.setText("");
            queryListener.onQueryTextCleared();
        });
        button("关闭").setOnClickListener(v -> {
            query.setText("");
            setVisibility(GONE);
            searchListener.onSearchViewClosed();
            searchListener.onSearchViewClosedAnimation();
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view);
        return view;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        query.requestFocus();
        searchListener.onSearchViewShown();
        searchListener.onSearchViewShownAnimation();
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }
}
