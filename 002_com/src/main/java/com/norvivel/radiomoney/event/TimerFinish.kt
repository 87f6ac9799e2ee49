package com.norvivel.radiomoney.event

/**
 * Carries no data; sent once when the sleep-timer countdown ends.
 */
class TimerFinish
