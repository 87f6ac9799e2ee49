/*
 * Calls RadioHttpUtil.getRadioUrl against StandInServer, started before each test, and records
 * which callback ran. Success gives the address together with whether it ran on the main thread;
 * failure gives "error". The failure test reaches the error callback three ways: ids the server
 * rejects, a signature made with a key the server no longer expects, and a stopped server. Each
 * change is undone in finally, so later tests see the usual server and key.
 */
package com.norvivel.radiomoney.utils

import android.app.Application
import android.os.Looper
import com.norvivel.radiomoney.awaitOnMainLooper
import net.idik.lib.cipher.so.CipherClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioHttpUtilTest {

    @Before
    fun setUp() {
        StandInServer.ensureStarted()
    }

    /** Asks for the ids' address and idles the main looper until a callback ran: (address, on main thread) or "error". */
    private fun request(ids: List<Int>): Any? {
        var outcome: Any? = null
        // Pairing the address with a looper check records the thread the success callback runs on.
        RadioHttpUtil.getRadioUrl(ids, { outcome = it to (Looper.myLooper() == Looper.getMainLooper()) }, { outcome = "error" })
        return awaitOnMainLooper { outcome }
    }

    @Test
    fun signedRequestGetsTheStationAddressOnTheMainThread() {
        assertEquals("http://stream.radio.example/live/386.mp3" to true, request(listOf(386)))
    }

    @Test
    fun unknownStationWrongSignAndServerDownGiveOnError() {
        // Both the unknown id 999 and an empty id list end in onError.
        assertEquals("error", request(listOf(999)))
        assertEquals("error", request(emptyList()))

        // CipherClient keeps the key it read first; the stand-in rereads the setting, so it now expects another key.
        CipherClient.config_accessKey()
        // Keeping the old value lets finally restore it exactly, or clear the property when it had
        // no value before.
        val old = System.getProperty("cipher.file")
        val other = File.createTempFile("cipher", ".properties").apply { writeText("config_accessKey=another-key\n") }
        System.setProperty("cipher.file", other.path)
        try {
            assertEquals("error", request(listOf(386)))
        } finally {
            if (old == null) System.clearProperty("cipher.file") else System.setProperty("cipher.file", old)
            other.delete()
        }

        // Stopping the server turns the same valid request into onError. finally restarts the
        // server so later tests can reach it.
        StandInServer.stop()
        try {
            assertEquals("error", request(listOf(386)))
        } finally {
            StandInServer.ensureStarted()
        }
    }
}
