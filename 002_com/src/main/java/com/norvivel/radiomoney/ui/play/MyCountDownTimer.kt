/*
 * Holds a single shared countdown that reports each tick and the finish over EventBus. start
 * cancels any running timer before creating a new one, so only one countdown posts events at a
 * time.
 */
package com.norvivel.radiomoney.ui.play

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.norvivel.radiomoney.event.TickEvent
import com.norvivel.radiomoney.event.TimerFinish
import org.greenrobot.eventbus.EventBus

object MyCountDownTimer {
    private var countDownTimer: CountDownTimer? = null
    fun start(time: Long, interval: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time, interval) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Posts the remaining milliseconds once per interval.
                EventBus.getDefault().post(TickEvent(millisUntilFinished))
            }

            override fun onFinish() {
                EventBus.getDefault().post(TimerFinish())
            }

        }
        countDownTimer!!.start()
    }


    fun cancel() {
        // A later start creates a fresh timer.
        countDownTimer?.cancel()
    }
}
