/*
 * Checks the cover loader getBitmap against MediaManager's bitmap cache while StandInServer is
 * running. The first call delivers a bitmap, and MediaManager then returns that same bitmap from
 * getCacheBitmap. A second call for another URL gets the same object. LEGACY graphics mode keeps
 * Robolectric's shadow bitmaps.
 */
package com.norvivel.radiomoney.ui.play.playermanager.common

import android.app.Application
import android.graphics.Bitmap
import com.norvivel.radiomoney.awaitOnMainLooper
import com.norvivel.radiomoney.ui.play.playableStation
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CommonFunTest {

    @Test
    fun coverLoadsThroughGlideAndIsThenHandedBackFromTheCache() {
        StandInServer.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        val station = playableStation("http://cdn.radio-app.example/files/upload/cover-386.jpg")
        MediaManager.init(app)
        MediaManager.play(station)

        var loaded: Bitmap? = null
        getBitmap(app, station.coverUrl!!) { loaded = it }
        // The first callback arrives later, so the test idles the main looper until loaded is set.
        awaitOnMainLooper { loaded }
        assertNotNull(loaded)
        assertSame(loaded, MediaManager.getCacheBitmap())

        var again: Bitmap? = null
        getBitmap(app, "http://cdn.radio-app.example/files/upload/elsewhere.jpg") { again = it }
        // This assertion follows directly, without awaiting, so the callback for the second URL
        // must have run at once with the cached bitmap.
        assertSame(loaded, again)
    }
}
