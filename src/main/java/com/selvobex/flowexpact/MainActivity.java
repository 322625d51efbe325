/*
 * Adds all three page fragments to one container at creation and afterwards only hides or shows
 * them, so each keeps its views while another tab is selected; the bottom RadioGroup's check event
 * decides which one is visible.
 */
package com.selvobex.flowexpact;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvobex.flowexpact.Page.Set;
import com.selvobex.flowexpact.Page.Toolbox;
import com.selvobex.flowexpact.Page.TrafficManage;
import com.selvobex.flowexpact.Utils.BaseActivity;

/**
 * The three pages with a bottom bar to switch between them. The "page" extra ("1" to "3") picks the
 * page shown first.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TABS = {R.id.main_tab1, R.id.main_tab2, R.id.main_tab3};
    private final Fragment[] pages = {new TrafficManage(), new Toolbox(), new Set()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            transaction.add(R.id.main_pages, page);
        }
        transaction.commit();
        RadioGroup bar = findViewById(R.id.main_bar);
        // The listener is set before the initial check so that this check already runs
        // onCheckedChanged and hides the two other pages.
        bar.setOnCheckedChangeListener(this);
        String page = getIntent().getStringExtra("page");
        // "3" selects index 2, main_tab3; a non-numeric extra throws NumberFormatException and a
        // number outside 1 to 3 an ArrayIndexOutOfBoundsException.
        bar.check(TABS[page == null ? 0 : Integer.parseInt(page) - 1]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // TABS and pages are parallel arrays: the tab at index i shows the page at index i.
            if (TABS[i] == checkedId) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
    }
}
