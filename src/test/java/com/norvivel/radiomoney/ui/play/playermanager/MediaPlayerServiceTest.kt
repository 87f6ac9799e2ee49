/*
 * Follows MediaPlayerService from init to stop in a single test. It covers init with a
 * notification id and notification, playback through MediaManager, the foreground service start
 * that is requested, the play/pause broadcast, and the stop request. Robolectric records started
 * services rather than running them, so the test builds MediaForegroundService itself from the
 * recorded intent. It then reads the foreground id and notification that the service set. The main
 * looper is idled after play and after the broadcast, so queued work runs before the assertions.
 */
package com.norvivel.radiomoney.ui.play.playermanager

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.os.Looper
import com.norvivel.radiomoney.ui.play.playableStation
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager
import com.norvivel.radiomoney.ui.play.playermanager.musicbroadcast.MusicBroadcast
import com.norvivel.radiomoney.ui.play.playermanager.service.MediaForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerServiceTest {

    @Test
    fun initSetsUpThePlayerWhoseServiceShowsTheNotificationAndStopStopsIt() {
        val app = RuntimeEnvironment.getApplication()
        val station = playableStation()
        // The test must get this same notification instance back from the service, hence
        // assertSame below.
        val notification = Notification.Builder(app, "com.norvivel.radiomoney:DEMO").build()

        MediaPlayerService.init(app, 7, notification)
        MediaManager.play(station)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MediaManager.isPlaying())
        // currentId reports the station's Long id 386 as a string.
        assertEquals("386", MediaManager.currentId())

        val started = shadowOf(app).nextStartedService
        assertEquals(MediaForegroundService::class.java.name, started.component!!.className)
        // create() runs only onCreate, so the foreground id and notification checked next are set
        // during creation.
        val service = Robolectric.buildService(MediaForegroundService::class.java, started).create().get()
        assertEquals(7, shadowOf(service).lastForegroundNotificationId)
        assertSame(notification, shadowOf(service).lastForegroundNotification)

        // the notification's play/pause action reaches MusicBroadcast while the service runs
        app.sendBroadcast(Intent(MusicBroadcast.ACTION_PLAY_PAUSE))
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcast pauses playback that was running, so isPlaying turns false.
        assertFalse(MediaManager.isPlaying())

        MediaPlayerService.stop(app)
        assertEquals(MediaForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
