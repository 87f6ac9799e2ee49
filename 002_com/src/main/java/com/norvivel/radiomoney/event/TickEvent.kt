package com.norvivel.radiomoney.event

/**
 * 定时关闭倒计时每个间隔发出一次，带剩余毫秒数。
 */
class TickEvent(val millisUntilFinished: Long)
