package com.norvivel.radiomoney.ui.play.playermanager.common

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import com.norvivel.radiomoney.ui.play.playermanager.PlaylistItem
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CommonFunTest {

    @Test
    fun coverLoadsThroughGlideAndIsThenHandedBackFromTheCache() {
        StandInServer.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        val station = object : PlaylistItem {
            override val id = 386L
            override val downloadFileUri: String? = null
            override val mediaUrl: String? = "http://stream.radio.example/live/386.mp3"
            override val coverUrl: String? = "http://cdn.radio-app.example/files/upload/cover-386.jpg"
            override val title: String? = "中国之声"
            override val intro: String? = null
            override val isdownload = false
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.mediaUrl), ShadowMediaPlayer.MediaInfo(60_000, 0))
        MediaManager.init(app)
        MediaManager.play(station)

        var loaded: Bitmap? = null
        getBitmap(app, station.coverUrl!!) { loaded = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (loaded == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(loaded)
        assertSame(loaded, MediaManager.getCacheBitmap())

        var again: Bitmap? = null
        getBitmap(app, "http://cdn.radio-app.example/files/upload/elsewhere.jpg") { again = it }
        assertSame(loaded, again)
    }
}
