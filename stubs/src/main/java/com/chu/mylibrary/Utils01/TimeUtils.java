/* Stand-in for the chu library's time text (see Chu_Recyle01). */
package com.chu.mylibrary.Utils01;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
