/*
 * Formats millisecond durations for display.
 */
package com.norvivel.radiomoney.utils;

import java.util.Locale;

public class ToolUtil {

    /**
     * 把毫秒格式化为播放时长：不足一小时为 mm:ss（65000 -> "01:05"），否则为 H:mm:ss（3725000 -> "1:02:05"）。
     */
    public static String formatTime(long ms) {
        // Integer division drops the remainder, so 65999 ms is 65 seconds and still prints 01:05.
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        // Hours are not wrapped, so 100 hours prints 100:00:00.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
