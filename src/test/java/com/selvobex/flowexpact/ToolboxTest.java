/*
 * Checks the toolbox tab's screens under Robolectric. open() taps a cell of the toolbox list on
 * the main screen and starts the activity that the tap asked for. convert() or months() then fill
 * that screen's inputs, press its button and read the result text straight back. Each test
 * compares that text, and the latest toast, with the expected strings.
 */
package com.selvobex.flowexpact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvobex.flowexpact.Page.Function.BB_Conversion;
import com.selvobex.flowexpact.Page.Function.Square;
import com.selvobex.flowexpact.Page.Function.Traffic_Conversion;
import com.selvobex.flowexpact.Page.Function.YeMoney;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class ToolboxTest extends AppTestBase {
    /** Taps the toolbox cell and starts the screen it asks for, which must be of the given class. */
    private static Activity open(int cell, Class<?> screen) throws Exception {
        MainActivity activity = main("2");
        clickRow(activity, R.id.toolbox_custom, cell);
        // Robolectric only records the intent a tap starts, so the recorded intent is handed to
        // start() to get the screen as a running activity.
        Activity opened = start(shadowOf(activity).getNextStartedActivity());
        // The class must match exactly, so the cell index follows the toolbox order: 0 traffic, 1
        // birth months, 2 area, 3 news page.
        assertEquals(screen, opened.getClass());
        return opened;
    }

    /**
     * Sets the amount, picks the unit by its spinner position and taps convert. The result is read
     * right after the click, so the screen has to convert synchronously.
     */
    private static String convert(Activity screen, String amount, int unit) {
        ((EditText) screen.findViewById(R.id.conversion_amount)).setText(amount);
        ((Spinner) screen.findViewById(R.id.conversion_unit)).setSelection(unit);
        screen.findViewById(R.id.conversion_b1).performClick();
        return ((TextView) screen.findViewById(R.id.conversion_result)).getText().toString();
    }

    /**
     * DatePicker takes a 0-based month, as Calendar.MONTH gives, so the date goes in unchanged.
     */
    private static String months(Activity screen, Calendar birth) {
        ((DatePicker) screen.findViewById(R.id.bb_date)).updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        screen.findViewById(R.id.bb_b1).performClick();
        return ((TextView) screen.findViewById(R.id.bb_result)).getText().toString();
    }

    @Test
    public void trafficConversionWarnsWhenEmptyAndShowsTheAmountInEveryUnit() throws Exception {
        Activity screen = open(0, Traffic_Conversion.class);
        // An empty amount leaves the result blank and raises only a toast.
        assertEquals("", convert(screen, "", 0));
        assertEquals("请输入数值", ShadowToast.getTextOfLatestToast());
        // Position 3 is GB here: 1 GB is 2^30 = 1073741824 B, 1024 MB and 1/1024 = 0.0009765625
        // TB, and every unit line ends in a newline.
        assertEquals("1073741824 B\n1048576 KB\n1024 MB\n1 GB\n0.0009765625 TB\n", convert(screen, "1", 3));
        clickTitleBar(screen, R.id.conversion_titlebar, 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void birthToNowCountsWholeMonthsAndRefusesAFutureDate() throws Exception {
        Activity screen = open(1, BB_Conversion.class);
        Calendar birth = Calendar.getInstance();
        // Tomorrow is later than today, so no count is shown.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("", months(screen, birth));
        assertEquals("出生日期不能晚于今天", ShadowToast.getTextOfLatestToast());
        birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -5);
        assertEquals("已经5个月了", months(screen, birth));
    }

    @Test
    public void aMonthIsNotCountedBeforeItsBirthDayComes() throws Exception {
        Activity screen = open(1, BB_Conversion.class);
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.set(today.get(Calendar.YEAR) - 2, Calendar.DECEMBER, 31);
        // The count depends on the day. Today 15 March (MONTH 2) gives 24 + 2 - 11 - 1 = 14,
        // because the 31st has not come this month; only on a 31st is the current month counted.
        int months = 24 + today.get(Calendar.MONTH) - Calendar.DECEMBER - (today.get(Calendar.DAY_OF_MONTH) < 31 ? 1 : 0);
        assertEquals("已经" + months + "个月了", months(screen, birth));
    }

    @Test
    public void areaConversionShowsTheAmountInEveryUnit() throws Exception {
        Activity screen = open(2, Square.class);
        // Position 3 is 亩 on this screen, so the input 1 comes back as 1 亩 among the other units.
        assertEquals("666.6666667 平方米\n0.0006666666667 平方千米\n0.06666666667 公顷\n1 亩\n7175.940278 平方英尺\n", convert(screen, "1", 3));
    }

    @Test
    public void theNewsCellShowsTheNewsPageShippedWithTheApp() throws Exception {
        Activity screen = open(3, YeMoney.class);
        assertTrue(texts(screen.findViewById(R.id.web_titlebar)).contains("线报"));
        assertEquals("file:///android_asset/flowexpact/xianbao.html", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Throws an IOException if the page is not packed into the app's assets.
        screen.getAssets().open("flowexpact/xianbao.html").close();
    }

    @Test
    public void theTitleMenuShowsAndThanksOnATap() throws Exception {
        MainActivity activity = main("2");
        assertTrue(texts(activity.findViewById(R.id.toolbox_titlebar)).contains("菜单"));
        // Title bar item 2 is the one that thanks the user.
        clickTitleBar(activity, R.id.toolbox_titlebar, 2);
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
    }
}
