/*
 * Formats epoch milliseconds as text with a pattern, defaulting to year-month-day
 * hours:minutes:seconds.
 */
package com.eltetix.statisticssdklib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String timeToStr(long time,String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.format(new Date(time));
        } catch (Exception e) {
            // An invalid pattern yields this fixed text instead of an exception.
            return "IllegalTime";
        }
    }

    public static String timeToStr(long time) {
        return timeToStr(time,"yyyy-MM-dd HH:mm:ss");
    }
}
