/*
 * Exercises the settings page row by row under Robolectric: the contact dialog and its mail, the
 * market link, the bundled agreement and privacy pages, the permission and SDK lists, and the
 * settings screen with its way back. It also checks the HandleFunction01 helpers for starting
 * screens, opening a browser, drawing a view, decoding an image file and formatting a duration.
 */
package com.selvobex.flowexpact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvobex.flowexpact.Handle.HandleFunction01;
import com.selvobex.flowexpact.Page.Set_Page.Set_main;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class SettingsTest extends AppTestBase {
    /**
     * The Robolectric application, used for system services, resources and starting screens from a
     * non-activity context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void contactUsCopiesTheAddressAndWritesAMail() throws Exception {
        MainActivity activity = main("3");
        clickRow(activity, R.id.set_items, 0);
        assertTrue(message().contains("feedback@mail.example"));
        // Pressing the positive button has three effects checked in turn: the clipboard holds the
        // address, a toast confirms, and a mail intent is started.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("feedback@mail.example", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("邮箱地址复制成功！", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the oldest started intent not yet read, so intents are read
        // in the order they were started.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("《FlowExpact》" + Build.BRAND, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must hold the model and the Android release and end with the qsn string
        // resource.
        assertTrue(text.contains(Build.MODEL) && text.contains("Android" + Build.VERSION.RELEASE) && text.endsWith(app.getString(R.string.qsn)));
    }

    @Test
    public void appMarketSearchesByNameOnXiaomiAndOpensTheDetailsElsewhere() throws Exception {
        MainActivity activity = main("3");
        clickRow(activity, R.id.set_items, 1);
        // Without a manufacturer override the row opens the store's details page by package id.
        assertEquals("market://details?id=com.selvobex.flowexpact", shadowOf(activity).getNextStartedActivity().getDataString());
        // Changing the manufacturer switches the same row to a store search by app name.
        ShadowBuild.setManufacturer("Xiaomi");
        clickRow(activity, R.id.set_items, 1);
        assertEquals("market://search?q=FlowExpact", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAgreementAndPrivacyRowsShowTheirPagesShippedWithTheApp() throws Exception {
        MainActivity activity = main("3");
        String[][] pages = {{"《服务协议》", "server.html"}, {"《隐私政策》", "private.html"}};
        for (int row = 2; row <= 3; row++) {
            clickRow(activity, R.id.set_items, row);
            Activity page = start(shadowOf(activity).getNextStartedActivity());
            // texts gathers the title bar's shown labels in layout order: the back label, the
            // title, the menu label.
            assertEquals(Arrays.asList("返回", pages[row - 2][0], "菜单"), texts(page.findViewById(R.id.web_titlebar)));
            // The page must be loaded from the app's assets under the flowexpact folder.
            assertEquals("file:///android_asset/flowexpact/" + pages[row - 2][1], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            // Opening the asset throws IOException if the file is not packaged, so this proves the
            // page ships with the app.
            page.getAssets().open("flowexpact/" + pages[row - 2][1]).close();
        }
    }

    @Test
    public void thePrivacyListsShowTheRequestedPermissionsAndNoThirdPartySdk() throws Exception {
        MainActivity activity = main("3");
        clickRow(activity, R.id.set_items, 4);
        assertTrue(message().contains("android.permission.INTERNET"));
        clickRow(activity, R.id.set_items, 5);
        assertEquals("本应用没有接入第三方SDK", message());
    }

    @Test
    public void settingsOpensTheSettingsScreenWhoseBackReturnsToTheSettingsPage() throws Exception {
        MainActivity activity = main("3");
        // Row 6 starts the Set_main screen; start builds the activity that the intent names.
        clickRow(activity, R.id.set_items, 6);
        Activity settings = start(shadowOf(activity).getNextStartedActivity());
        assertEquals(Set_main.class, settings.getClass());
        clickTitleBar(settings, R.id.set_turntable_titlebar, 0);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Back here starts MainActivity with page "3" instead of only finishing, so the settings
        // page is selected again.
        assertEquals("3", back.getStringExtra("page"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void jumpsStartTheirScreensAndTheBrowserOpensOnlyWhereOneExists() throws Exception {
        MainActivity activity = main(null);
        HandleFunction01.Jump_web(activity, "标题", "file:///android_asset/flowexpact/server.html");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("标题", web.getStringExtra("title"));
        HandleFunction01.Jump_Common(app, Set_main.class);
        Intent common = shadowOf(app).getNextStartedActivity();
        assertEquals(Set_main.class.getName(), common.getComponent().getClassName());
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, so
        // Jump_Common must set it.
        assertTrue((common.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With no activity resolving the VIEW intent, nothing is started.
        HandleFunction01.openUrlInBrowser(activity, "https://example.org/");
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registering a resolver for this exact intent makes the same call start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")), browser);
        HandleFunction01.openUrlInBrowser(activity, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aViewIsDrawnAtScreenWidthAndAnImageFileIsDecoded() throws Exception {
        TextView view = new TextView(app);
        view.setText("流量");
        Bitmap bitmap = HandleFunction01.loadBitmapFromView(view);
        // mWidth is set in FlowExpactApplication.onCreate from the display metrics; the drawn
        // bitmap takes that width.
        assertEquals(FlowExpactApplication.mWidth, bitmap.getWidth());
        assertTrue(bitmap.getHeight() > 0);
        File file = File.createTempFile("view", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A PNG round trip through a temporary file must decode to the same width.
        assertEquals(bitmap.getWidth(), HandleFunction01.convertBitmapTo(file.getPath()).getWidth());
        file.delete();
    }

    @Test
    public void timeFormatGivesHoursMinutesSecondsAndHundredths() {
        // 3723456 ms is 1 h (3600000), 2 min (120000), 3 s (3000) and 456 ms.
        StringBuilder[] time = HandleFunction01.getTimeFormat(3723456);
        assertEquals("01:02:03", time[0].toString());
        // The second element holds hundredths: 456 ms is truncated to 45.
        assertEquals("45", time[1].toString());
        assertEquals("10:00:00", HandleFunction01.getTimeFormat(36000000)[0].toString());
    }
}
