/*
 * Follows RadioPlayHelper's static MediaPlayer through the states recorded by Robolectric's
 * shadow. Setting a source and playing reaches STARTED, then pause, continue and stop give PAUSED,
 * STARTED and STOPPED. The player field is private, so the test reads it by reflection and keeps
 * its shadow to observe the same instance after later calls.
 */
package com.norvivel.radiomoney.ui.play.data

import android.app.Application
import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioPlayHelperTest {

    @Test
    fun playPauseContinueAndStopDriveThePlayer() {
        val url = "http://stream.radio.example/live/386.mp3"
        // Registers the URL with the shadow player as 60 s long with no preparation delay; without
        // this, the shadow player rejects the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))

        RadioPlayHelper.setMediaDataSource(url, RuntimeEnvironment.getApplication())
        RadioPlayHelper.radioPlay(url)
        val player = RadioPlayHelper::class.java.getDeclaredField("player").apply { isAccessible = true }.get(null)
        val shadow = shadowOf(player as MediaPlayer)
        // The shadow records exactly the URL that was passed in as the data source.
        assertEquals(DataSource.toDataSource(url), shadow.dataSource)
        assertEquals(State.STARTED, shadow.state)

        RadioPlayHelper.radioPause()
        assertEquals(State.PAUSED, shadow.state)
        RadioPlayHelper.radioContinue()
        assertEquals(State.STARTED, shadow.state)
        RadioPlayHelper.radioStop()
        assertEquals(State.STOPPED, shadow.state)

        // the next station's source releases this player
        RadioPlayHelper.setMediaDataSource(url, RuntimeEnvironment.getApplication())
        // END is the released state, so the captured shadow now belongs to a player the helper no
        // longer uses.
        assertEquals(State.END, shadow.state)
    }
}
