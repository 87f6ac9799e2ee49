/*
 * Checks that MyCountDownTimer reports through the default EventBus. This test object subscribes
 * to TickEvent and TimerFinish, records each tick's remaining milliseconds and counts finishes.
 * Timer callbacks run only when the tests idle Robolectric's main looper, so time advances exactly
 * by the idled amount. tearDown cancels the timer before unregistering, so a timer still running
 * does not tick into the next test.
 */
package com.norvivel.radiomoney.ui.play

import android.app.Application
import android.os.Looper
import com.norvivel.radiomoney.event.TickEvent
import com.norvivel.radiomoney.event.TimerFinish
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyCountDownTimerTest {

    private val ticks = mutableListOf<Long>()
    private var finishes = 0

    @Subscribe
    fun onTick(event: TickEvent) {
        ticks.add(event.millisUntilFinished)
    }

    @Subscribe
    fun onFinish(event: TimerFinish) {
        finishes++
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        MyCountDownTimer.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun postsATickPerIntervalAndOneFinish() {
        MyCountDownTimer.start(3000, 1000)
        // With 3000 ms and a 1000 ms interval, idling 5 s gives ticks at 3000, 2000 and 1000
        // remaining, then one finish. No tick with 0 remaining is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(3000L, 2000L, 1000L), ticks)
        assertEquals(1, finishes)
    }

    @Test
    fun cancelStopsTicksAndFinish() {
        MyCountDownTimer.start(3000, 1000)
        // After 1500 ms two ticks (3000 and 2000) have arrived. Cancelling at that point must
        // suppress the 1000 tick and the finish, even after 5 more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        MyCountDownTimer.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(3000L, 2000L), ticks)
        assertEquals(0, finishes)
    }
}
