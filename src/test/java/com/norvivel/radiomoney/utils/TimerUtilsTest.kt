/*
 * Fixes the output of TimerUtils' formatters and of getPlayCount, getPlayCountChineseString and
 * getDuration for given inputs. The date case sets the default time zone to UTC and restores it in
 * finally. That way the result does not depend on the machine's zone, and later tests keep the
 * original zone.
 */
package com.norvivel.radiomoney.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class TimerUtilsTest {

    @Test
    fun timerFormatsFollowTheirComments() {
        // 3,725,000 ms is 1 h 2 min 5 s. A negative input gives all zeros, and the minutes-only
        // forms show 62:05.
        assertEquals("01:02:05", TimerUtils.getCountTimeSecondByLong(3_725_000))
        assertEquals("00:00:00", TimerUtils.getCountTimeSecondByLong(-5_000))
        assertEquals("62:05", TimerUtils.getCountTimeByLong(3_725_000))
        assertEquals("62:05", TimerUtils.stringForTime(3_725_000))
        assertEquals("00:59", TimerUtils.stringForTime(59_000))
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 97,440,000 ms is 86,400,000 + 10,800,000 + 240,000, which is 1 day, 3 h and 4 min
            // after the epoch.
            assertEquals("1970-01-02 03:04", TimerUtils.getTimeFormatted(97_440_000))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun playCountsUseWanAndYiAndDurationsUseToolUtil() {
        assertEquals("9999", getPlayCount(9_999))
        // 99,999,999 / 10,000 = 9999.9999 is shown as 9999 without rounding up, while 100,000,000
        // moves to the next unit. A negative count gives "0".
        assertEquals("9999万", getPlayCount(99_999_999))
        assertEquals("1亿", getPlayCount(100_000_000))
        assertEquals("0", getPlayCount(-1))
        assertEquals("1万播放量", getPlayCountChineseString(10_000))
        assertEquals("01:05", getDuration(65))
        // 3,725 s passes an hour, so the hour appears unpadded as 1:02:05; under an hour the
        // result is mm:ss.
        assertEquals("1:02:05", getDuration(3_725))
    }
}
