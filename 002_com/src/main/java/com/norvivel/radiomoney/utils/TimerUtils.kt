/*
 * Formats millisecond durations as zero-padded clock strings and timestamps as date-time text;
 * only stringForTime touches the shared buffer and formatter, clearing the buffer before each use.
 */
package com.norvivel.radiomoney.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

/**
 * Timer类的工具
 */

object TimerUtils {
    /**
     * One shared buffer and formatter serve every call; stringForTime clears the buffer before
     * each format, so calls from several threads can mix their output.
     */
    private val mFormatBuilder = StringBuffer()
    /**
     * Writes into mFormatBuilder, so each format call appends there and returns the whole buffer's
     * text.
     */
    private val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())


    /**
     * Drops the sub-second part, then peels off hours and minutes: 3725000 ms is 3725 s, giving
     * 01:02:05; a negative input leaves every field 0.
     */
    fun getCountTimeSecondByLong(finishTime: Long): String {
        // 单位是毫秒，只保留秒
        var countTime = (finishTime / 1000).toInt()
        var hour = 0
        var minute = 0
        var second: Int
        if (3600 <= countTime) {
            hour = countTime / 3600
            countTime -= hour * 3600
        }
        if (60 <= countTime) {
            minute = countTime / 60
            countTime -= minute * 60
        }
        second = countTime
        if (second < 0) {
            second = 0
        }
        // StringBuilder线程不安全，但执行速度快
        val result = StringBuilder()
        if (hour < 10) {
            result.append("0").append(hour).append(":")
        } else {
            result.append(hour).append(":")
        }
        if (minute < 10) {
            result.append("0").append(minute).append(":")
        } else {
            result.append(minute).append(":")
        }
        if (second < 10) {
            result.append("0").append(second)
        } else {
            result.append(second)
        }
        return result.toString()
    }

    /**
     * Works like the hour version but has no hour field, so hours fold into minutes: 3725000 ms
     * gives 62:05.
     */
    fun getCountTimeByLong(finishTime: Long): String {
        // 单位是毫秒，只保留秒
        var countTime = (finishTime / 1000).toInt()
        var minute = 0
        var second: Int
        if (60 <= countTime) {
            minute = countTime / 60
            countTime -= minute * 60
        }
        second = countTime
        if (second < 0) {
            second = 0
        }
        // StringBuilder线程不安全，但执行速度快
        val result = StringBuilder()
        if (minute < 10) {
            result.append("0").append(minute).append(":")
        } else {
            result.append(minute).append(":")
        }
        if (second < 10) {
            result.append("0").append(second)
        } else {
            result.append(second)
        }
        return result.toString()
    }


    fun stringForTime(timeMs: Long): String? {
        var totalSeconds = timeMs / 1000


        val seconds = totalSeconds % 60
        totalSeconds /= 60
        val minutes = totalSeconds % 60
        totalSeconds /= 60
        val hours = totalSeconds

        // Both branches print minutes:seconds with hours folded into minutes, so 3725000 ms also
        // gives 62:05 here.
        if (hours > 0) {
            // The shared buffer must be emptied first, or this result would be appended to the
            // previous one.
            mFormatBuilder.setLength(0)
            return mFormatter.format("%02d:%02d", hours * 60 + minutes, seconds).toString()
        } else {
            mFormatBuilder.setLength(0)
            return mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }


    /**
     * 格式化时间戳为 yyyy-MM-dd HH:mm 格式
     */
    fun getTimeFormatted(timestamp: Long): String {
        // A new formatter per call, using the default locale and time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return simpleDateFormat.format(Date(timestamp))
    }
}
