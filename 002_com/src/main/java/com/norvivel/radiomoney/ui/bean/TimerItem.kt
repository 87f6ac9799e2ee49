package com.norvivel.radiomoney.ui.bean

/**
 * 定时关闭的一个选项：时长（毫秒）和显示文字。
 */
data class TimerItem(val millis: Long, val label: String)
