/*
 * Builds the fixed list of timer choices. It holds six TimerItem entries, each pairing a value in
 * milliseconds with the same label text, and the values run from 0 up to 90 minutes.
 */
package com.norvivel.radiomoney.ui.widget

import com.norvivel.radiomoney.ui.bean.TimerItem

object TimerItemUtil {

    private const val ONE_MINUTE_MILLI = 60000

    fun getTimerItemList(): List<TimerItem> {
        val list: MutableList<TimerItem> = ArrayList()
        // The 0 entry always comes first. Each call returns a new ArrayList, so a caller can
        // change its copy without touching another caller's list.
        list.add(TimerItem(0L, "后关闭"))
        // For example, 10 * 60000 gives 600000 ms; toLong makes the product a Long.
        list.add(TimerItem(10 * ONE_MINUTE_MILLI.toLong(), "后关闭"))
        list.add(TimerItem(20 * ONE_MINUTE_MILLI.toLong(), "后关闭"))
        list.add(TimerItem(30 * ONE_MINUTE_MILLI.toLong(), "后关闭"))
        list.add(TimerItem(60 * ONE_MINUTE_MILLI.toLong(), "后关闭"))
        list.add(TimerItem(90 * ONE_MINUTE_MILLI.toLong(), "后关闭"))
        return list
    }

}
