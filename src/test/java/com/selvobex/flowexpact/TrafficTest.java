/*
 * Checks the traffic tab, its annual report and the helpers behind them against made-up mobile
 * usage. installApp puts fake packages with chosen uids into Robolectric's package manager, and
 * the inherited stats object takes usage buckets per uid, so a list row pairs a package label with
 * its uid's bytes. setUsageAccess flips the app-op that stands for usage access. Screens fill
 * their lists after a delay, so tests poll with waitFor until the rows match instead of asserting
 * once.
 */
package com.selvobex.flowexpact;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.flowexpact.Page.Traffic.AnnualReport;
import com.selvobex.flowexpact.Traffic.NetworkStatsHelper;
import com.selvobex.flowexpact.Traffic.utils.DateUtil;
import com.selvobex.flowexpact.Traffic.utils.TrafficFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrafficTest extends AppTestBase {
    /**
     * The Robolectric application whose package manager and app-ops shadows the helpers change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void installApp(String label, int uid) {
        PackageInfo info = new PackageInfo();
        // The package name and the uid are both built from the same number, so a bucket for uid
        // 10001 belongs to package app.10001.
        info.packageName = "app." + uid;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Apps 1 to count, app i with i KB of mobile data at the time given. */
    private void installApps(int count, long time) {
        for (int i = 1; i <= count; i++) {
            installApp("App" + i, 10000 + i);
            // Received bytes are i << 10, so app 200 has 204800 B, shown as 200KB, with nothing
            // sent, in a 1 ms bucket at the given time.
            stats.addBucket(TYPE_MOBILE, null, 10000 + i, time, time + 1, i << 10, 0);
        }
    }

    private void setUsageAccess(int mode) {
        // Sets the usage-stats op for this app's own uid and package, which is what the Settings
        // usage-access switch changes.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Local midnight today, or on the first of this month. */
    private static long midnight(boolean firstOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // On the 1st of a month both calls give the same instant, which the period test allows
        // for.
        if (firstOfMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static List<String> rows(Activity activity) {
        return texts(activity.findViewById(R.id.traffic_manage_cutsom));
    }

    private static boolean topRowsAreApp200And199(Activity activity) {
        // Apps 200 and 199 carry the most data, so this holds only once the list is sorted by size
        // across all 200 apps.
        return String.join(" ", rows(activity)).startsWith("App200 200KB App199 199KB");
    }

    @Test
    public void withoutUsageAccessBothPagesPromptAndTheDataLoadsOnceItIsGranted() throws Exception {
        installApps(200, midnight(false));
        // With the op ignored the traffic page shows its permission prompt.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = main(null);
        View prompt = activity.findViewById(R.id.traffic_manage_permission);
        assertTrue(prompt.isShown());
        prompt.performClick();
        // Refusing in the dialog only warns by toast.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("权限没打开！不能正常使用", ShadowToast.getTextOfLatestToast());
        prompt.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting opens the usage-access settings for a result, so the activity hears when the
        // user comes back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        // Access is granted before the result is delivered, so the check made on return sees it
        // allowed.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("权限打开成功，执行下一步", ShadowToast.getTextOfLatestToast());
        // Checking 今日 starts a load and so does the grant: each app still shows once.
        waitFor(() -> topRowsAreApp200And199(activity));
        assertFalse(prompt.isShown());

        // The report asks with the application's context: the dialog still shows over the report.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // The report is started from an intent built on the application, not on the main activity.
        Activity report = start(new Intent(app, AnnualReport.class));
        report.findViewById(R.id.annual_permission).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(report).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void listsEachAppsMobileDataLargestFirstForTodayAndInTotal() throws Exception {
        long today = midnight(false);
        installApp("Small", 10001);
        installApp("Big", 10002);
        // Small has 600 + 400 = 1000 B today and 4MB at 1000 ms, Big has 2MB + 1MB = 3MB today,
        // and Small's 9MB of Wi-Fi is left out of every figure.
        stats.addBucket(TYPE_MOBILE, null, 10001, today, today + 1, 600, 400)
                .addBucket(TYPE_MOBILE, null, 10002, today, today + 1, 2 << 20, 1 << 20)
                .addBucket(TYPE_MOBILE, null, 10001, 1000, 2000, 4 << 20, 0)
                .addBucket(TYPE_WIFI, null, 10001, today, today + 1, 9 << 20, 0);
        MainActivity activity = main(null);
        // FlowExpact appears with 0B although no bucket carries its uid.
        waitFor(() -> rows(activity).equals(Arrays.asList("Big", "3MB", "Small", "1000B", "FlowExpact", "0B")));
        // Today's total is 3MB + 1000 B, which still shows as 3MB.
        assertEquals("今日： 3MB", ((TextView) activity.findViewById(R.id.traffic_manage_today)).getText().toString());

        // ra3 selects the period that reaches back to the bucket at 1000 ms, so Small's 4MB now
        // puts it first.
        activity.findViewById(R.id.ra3).performClick();
        waitFor(() -> rows(activity).equals(Arrays.asList("Small", "4MB", "Big", "3MB", "FlowExpact", "0B")));
        // The total is 3MB + 4MB + 1000 B, shown as 7MB, and today's figure stays at 3MB.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("今日： 3MB", "累积： 7MB")));
    }

    @Test
    public void afterNineAppsTheFinalListIsStillSortedLargestFirst() throws Exception {
        // With ten apps, App10 is added after nine others and must still move to the top by size,
        // not by name.
        installApps(10, midnight(false));
        MainActivity activity = main(null);
        waitFor(() -> rows(activity).subList(0, 6).equals(Arrays.asList("App10", "10KB", "App9", "9KB", "App8", "8KB")));
    }

    @Test
    public void periodsChosenDuringALoadEndWithTheLastOneEachAppOnce() throws Exception {
        // All usage lies at 1000 ms, so ra2 and then ra3 are pressed while the first load is still
        // running.
        installApps(200, 1000);
        MainActivity activity = main(null);
        activity.findViewById(R.id.ra2).performClick();
        activity.findViewById(R.id.ra3).performClick();
        waitFor(() -> topRowsAreApp200And199(activity));
        // 200 apps plus FlowExpact make 201 rows, so no abandoned load has added duplicates.
        assertEquals(201, ((RecyclerView) activity.findViewById(R.id.traffic_manage_cutsom)).getAdapter().getItemCount());
    }

    @Test
    public void aLoadLeftRunningWhenTheScreenClosesEndsWithoutACrash() throws Exception {
        installApps(200, 1000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView total = controller.get().findViewById(R.id.traffic_manage_month);
        controller.get().findViewById(R.id.ra3).performClick();
        // The screen is destroyed while the total load is still running; the text view is kept to
        // see that the load still finishes.
        controller.pause().stop().destroy();
        // The sum of 1 to 200 KB is 20100 KB, so this is the total across all apps.
        waitFor(() -> total.getText().toString().equals("累积： " + TrafficFormat.formatByte(20100 << 10)));
    }

    @Test
    public void theSearchBarFiltersAppsByNameAndClosingShowsAllAgain() throws Exception {
        installApp("Maps", 10001);
        installApp("Mail", 10002);
        MainActivity activity = main(null);
        waitFor(() -> rows(activity).size() == 6);
        // Title bar item 2 opens the search bar; its children are the query field and two buttons.
        clickTitleBar(activity, R.id.traffic_manage_titlebar, 2);
        ViewGroup search = activity.findViewById(R.id.function_search_view);
        assertTrue(search.isShown());
        EditText query = (EditText) search.getChildAt(0);
        query.setText("Ma");
        // Maps and Mail match "Ma", giving two rows of name and size, and FlowExpact drops out.
        waitFor(() -> rows(activity).size() == 4 && !rows(activity).contains("FlowExpact"));
        query.setText("ma");
        // Matching is case-sensitive, so "ma" finds nothing.
        waitFor(() -> rows(activity).isEmpty());
        // The second child brings all rows back while the bar stays open; the third closes the bar
        // and shows all rows too.
        search.getChildAt(1).performClick();
        waitFor(() -> rows(activity).size() == 6);
        query.setText("Maps");
        waitFor(() -> rows(activity).size() == 2);
        search.getChildAt(2).performClick();
        waitFor(() -> rows(activity).size() == 6);
        assertFalse(search.isShown());
    }

    @Test
    public void theReportListsToday25EarlierDaysWithDownloadUploadAndTotal() throws Exception {
        long today = midnight(false);
        // The Traffic.DateUtil named in full is a different class from the imported
        // Traffic.utils.DateUtil that formats the report's days.
        long yesterday = com.selvobex.flowexpact.Traffic.DateUtil.addDaysToDate(new Date(today), -1).getTime();
        // Today has 2048 down and 1024 up, so 3KB in total; yesterday has 1MB each way in a
        // one-hour bucket, so 2MB.
        stats.addBucket(TYPE_MOBILE, null, 10001, today, today + 1, 2048, 1024)
                .addBucket(TYPE_MOBILE, null, 10001, yesterday, yesterday + 3600_000, 1 << 20, 1 << 20);
        MainActivity activity = main(null);
        // Title bar item 0 opens the annual report.
        clickTitleBar(activity, R.id.traffic_manage_titlebar, 0);
        Activity report = start(shadowOf(activity).getNextStartedActivity());
        ViewGroup table = report.findViewById(R.id.annual_custom);
        // The table holds a header row and a list, so the test waits until the list has laid out
        // rows.
        waitFor(() -> table.getChildCount() == 2 && ((RecyclerView) table.getChildAt(1)).getChildCount() > 1);
        // Today plus 25 earlier days make 26 rows.
        assertEquals(26, ((RecyclerView) table.getChildAt(1)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("时间", "总花费", "下载流量", "上传流量"), texts(table.getChildAt(0)));
        List<String> rows = texts(table.getChildAt(1));
        assertEquals(Arrays.asList(DateUtil.getDay(System.currentTimeMillis()), "3KB", "2KB", "1KB",
                DateUtil.getDay(yesterday), "2MB", "1MB", "1MB"), rows.subList(0, 8));
    }

    @Test
    public void periodsStartAtMidnightOnTheFirstOfTheMonthAndAtTheBeginning() {
        long day = midnight(false);
        long month = midnight(true);
        // Uid 7 has 1 B today, 10 B just before midnight today and 100 B just before the 1st; uid
        // 8 has 1000 B today.
        stats.addBucket(TYPE_MOBILE, null, 7, day, day + 1, 1, 0)
                .addBucket(TYPE_MOBILE, null, 7, day - 2, day - 1, 10, 0)
                .addBucket(TYPE_MOBILE, null, 7, month - 2, month - 1, 100, 0)
                .addBucket(TYPE_MOBILE, null, 8, day, day + 1, 1000, 0);
        NetworkStatsHelper helper = new NetworkStatsHelper((NetworkStatsManager) app.getSystemService(Context.NETWORK_STATS_SERVICE));
        // The uid limits the summary calls only, since the day figure at the end also counts uid
        // 8.
        helper.setPackageUid(7);
        assertEquals(1, helper.getSummaryTrafficMobile(app, 0).getRxBytes());
        // Today's period gives 1 and the month gives 11, unless today is the 1st, when the 10 B
        // bucket falls before the month's start.
        assertEquals(day == month ? 1 : 11, helper.getSummaryTrafficMobile(app, 1).getRxBytes());
        assertEquals(111, helper.getSummaryTrafficMobile(app, 2).getRxBytes());
        // All uids today: 1 + 1000 = 1001.
        assertEquals(1001, helper.getAllDay_MonthMobileInfo(app, 0).getTotalData());
    }

    @Test
    public void formatByteStepsBy1024UpToGigabytes() {
        assertEquals("0B", TrafficFormat.formatByte(0));
        assertEquals("1023B", TrafficFormat.formatByte(1023));
        // 1536 / 1024 = 1.5, so fractions are kept.
        assertEquals("1.5KB", TrafficFormat.formatByte(1536));
        assertEquals("5MB", TrafficFormat.formatByte(5L << 20));
        // GB is the largest unit, so 2048 GB is not turned into TB.
        assertEquals("2048GB", TrafficFormat.formatByte(2048L << 30));
    }
}
