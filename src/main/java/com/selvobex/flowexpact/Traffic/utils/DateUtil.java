/*
 * Builds a new SimpleDateFormat on each call, formatting in the default time zone.
 */
package com.selvobex.flowexpact.Traffic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    //报表第一列的日期，如 12-17
    public static String getDay(long millis) {
        return new SimpleDateFormat("MM-dd").format(new Date(millis));
    }
}
