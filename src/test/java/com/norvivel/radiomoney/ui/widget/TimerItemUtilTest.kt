package com.norvivel.radiomoney.ui.widget

import org.junit.Assert.assertEquals
import org.junit.Test

class TimerItemUtilTest {

    @Test
    fun listsTheSleepTimerChoices() {
        val items = TimerItemUtil.getTimerItemList()
        assertEquals(listOf(0L, 10L, 20L, 30L, 60L, 90L), items.map { it.millis / 60_000 })
        assertEquals(setOf("后关闭"), items.map { it.label }.toSet())
    }
}
