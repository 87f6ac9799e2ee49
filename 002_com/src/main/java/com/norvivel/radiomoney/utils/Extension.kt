/*
 * Shared top-level helpers: resource id arrays for background colors and radio page drawables,
 * string keys, dp-to-pixel conversion, and formatting of play counts and durations.
 */
package com.norvivel.radiomoney.utils

import android.content.res.Resources
import android.util.TypedValue

import com.norvivel.radiomoney.R

val BACKGROUND_COLORS = arrayOf(
    R.color.base_color_1,
    R.color.base_color_2,
    R.color.base_color_3,
    R.color.base_color_4,
    R.color.base_color_5
)

/**
 * Declared var, so the whole array reference can be replaced at runtime.
 */
var listenerBackgrounds = intArrayOf(
    R.drawable.bg_radio_page_five,
    R.drawable.bg_radio_page_four,
    R.drawable.bg_radio_page_one,
    R.drawable.bg_radio_page_two,
    R.drawable.bg_radio_page_three,
)
var ACTIVE = "switch"

var SPLIT = "show_split_time"

var SHOW_TIMES = "show_times"

var START_SHOW_TIMES = "newuser_delay"


/**
 * Uses the system display metrics, not a particular Context's, so per-context density overrides
 * are not applied.
 */
val Float.dp: Float
   get() = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
       this, Resources.getSystem().displayMetrics
   )

val Int.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), Resources.getSystem().displayMetrics
    )

fun getPlayCountChineseString(playCount:Long): String {
    return getPlayCount(playCount)+"播放量"
}
fun getPlayCount(playCount : Long): String {
    // Counts from 0 to 9999 print as they are. Counts from 10000 to 99999999 are floored to units
    // of 10000 with 万, so 123456 gives "12万". From 100000000 up, units of 100000000 with 亿 are
    // used. Negative counts give "0".
    return if (0 <= playCount && 9999 >= playCount) {
        playCount.toString()
    }  else if (10000 <= playCount && 99999999 >= playCount) {
        (playCount / 10000).toString() + "万"
    } else if (100000000 <= playCount && Long.MAX_VALUE >= playCount) {
        (playCount / 100000000).toString() + "亿"
    }  else {
        "0"
    }
}

/**
 * duration is in seconds. Multiplying by 1000L makes the product a Long, so large values do not
 * overflow Int before the millisecond value is formatted.
 */
fun getDuration( duration: Int): String {
    return  ToolUtil.formatTime(duration * 1000L)
}
