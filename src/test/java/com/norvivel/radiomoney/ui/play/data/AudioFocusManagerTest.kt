/*
 * Calls AudioFocusManager.onAudioFocusChange directly and checks the effect on MediaManager's
 * playback. setUp initialises GlobalUtil and MediaManager, plays the shared station, and idles the
 * main looper so the shadow player is already playing before any focus change arrives. The manager
 * is built last, around that playing station. The tests cover a transient loss followed by a gain,
 * a permanent loss, and a pause the user made before the loss.
 */
package com.norvivel.radiomoney.ui.play.data

import android.app.Application
import android.media.AudioManager
import android.os.Looper
import com.norvivel.radiomoney.ui.play.playableStation
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager
import com.norvivel.radiomoney.utils.GlobalUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioFocusManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var focus: AudioFocusManager

    @Before
    fun setUp() {
        val station = playableStation()
        GlobalUtil.initialize(app)
        MediaManager.init(app)
        MediaManager.play(station)
        shadowOf(Looper.getMainLooper()).idle()
        focus = AudioFocusManager(app)
    }

    @Test
    fun transientLossPausesAndTheNextGainResumes() {
        assertTrue(MediaManager.isPlaying())
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(MediaManager.isPlaying())
        // The gain resumes playback here because the pause came from the focus loss, not from the
        // user.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(MediaManager.isPlaying())
    }

    @Test
    fun permanentLossPauses() {
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(MediaManager.isPlaying())
    }

    @Test
    fun pauseByTheUserStaysPausedThroughLossAndGain() {
        // playOrPause on a playing station pauses it the way the user would. Unlike the transient
        // case above, the later gain must leave it paused.
        MediaManager.playOrPause()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertFalse(MediaManager.isPlaying())
    }
}
