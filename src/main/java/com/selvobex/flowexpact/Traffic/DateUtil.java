/*
 * A Calendar does the arithmetic, so month ends roll over: a month's last day plus 1 gives the
 * next month's 1st.
 */
package com.selvobex.flowexpact.Traffic;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    //返回 days 天之后的新日期（负数为之前），不改动传入的日期
    public static Date addDaysToDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
