package com.norvivel.radiomoney

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Tests: runs the main looper until value gives non-null, and fails after 10 s. */
fun <T> awaitOnMainLooper(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        if (System.currentTimeMillis() > end) fail("timed out")
        Thread.sleep(20)
    }
}
