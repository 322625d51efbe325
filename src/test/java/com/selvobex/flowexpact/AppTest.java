/*
 * Drives MainActivity under Robolectric to check the start page, tab switching, the "page" extra
 * and the settings page's exit button.
 */
package com.selvobex.flowexpact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppTest extends AppTestBase {
    @Test
    public void startsOnTheFirstPageAndTheBottomBarSwitchesPages() throws Exception {
        MainActivity activity = main(null);
        // isShown is false for a view inside a hidden fragment, so it tells which page is visible.
        assertTrue(activity.findViewById(R.id.traffic_manage_titlebar).isShown());
        assertFalse(activity.findViewById(R.id.toolbox_titlebar).isShown());
        activity.findViewById(R.id.main_tab2).performClick();
        // Fragment transactions commit asynchronously on the main looper, so the looper must run
        // before the checks.
        idle();
        assertTrue(activity.findViewById(R.id.toolbox_titlebar).isShown());
        assertFalse(activity.findViewById(R.id.traffic_manage_titlebar).isShown());
        activity.findViewById(R.id.main_tab3).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.set_b1).isShown());
        assertFalse(activity.findViewById(R.id.toolbox_titlebar).isShown());
    }

    @Test
    public void pageThreeOpensTheSettingsPage() throws Exception {
        MainActivity activity = main("3");
        assertTrue(activity.findViewById(R.id.set_items).isShown());
        assertFalse(activity.findViewById(R.id.traffic_manage_titlebar).isShown());
    }

    @Test
    public void theSettingsPageButtonFinishesEveryOpenActivity() throws Exception {
        // Started first so that two activities are registered with the application when the exit
        // runs.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        MainActivity activity = main("3");
        activity.findViewById(R.id.set_b1).performClick();
        assertTrue(activity.isFinishing());
        // This activity was not started by MainActivity, so its finishing shows the button reaches
        // every entry in the application's list.
        assertTrue(web.isFinishing());
    }
}
