package com.eltetix.common.utils;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Whether the given time (ms) falls on the current local day.
     */
    public static boolean isToday(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
