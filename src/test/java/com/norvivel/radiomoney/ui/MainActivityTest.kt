/*
 * Drives MainActivity under Robolectric through the first-launch privacy dialogs, the policy
 * links, the home station list with the server up or down, and play and pause. setUp gives each
 * test a running StandInServer, a fresh DbController and an empty tab cache. homeList polls the
 * main looper until rows appear. Consent is kept in AppConfig, so tests that skip the dialogs set
 * it first.
 */
package com.norvivel.radiomoney.ui

import android.media.MediaPlayer
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.norvivel.radiomoney.AppConfig
import com.norvivel.radiomoney.R
import com.norvivel.radiomoney.awaitOnMainLooper
import com.norvivel.radiomoney.config.RadioConfigurationHelper
import com.norvivel.radiomoney.dao.DbController
import com.norvivel.radiomoney.dialog.PrivacyDialog
import com.norvivel.radiomoney.dialog.PrivacySecondDialog
import com.norvivel.radiomoney.ui.play.data.RadioPlayHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        // The server-down test stops the server, so every test makes sure it is running.
        StandInServer.ensureStarted()
        // both are process-wide objects: drop the previous test's database and cached lists
        DbController::class.java.getDeclaredField("mDbController").apply { isAccessible = true }.set(null, null)
        RadioConfigurationHelper.cachedTabList.clear()
    }

    /**
     * setup() takes the activity through create, start and resume, so the privacy dialog is
     * already showing when this returns.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()


    /** The texts of the home list, tab titles and station rows in screen order, once it has arrived. */
    private fun homeList(activity: MainActivity): List<String> = awaitOnMainLooper {
        // An empty list maps to null, which keeps awaitOnMainLooper waiting, as in the status wait
        // below.
        val list = activity.findViewById<LinearLayout>(R.id.radio_list)!!
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }.ifEmpty { null }
    }

    @Test
    fun agreeStoresConsentAndShowsTheConfigStations_nextLaunchAsksNoMore() {
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        dialog.findViewById<View>(R.id.tvConfirm).performClick()

        assertTrue(AppConfig.isPrivacyConfirm())
        assertFalse(dialog.isShowing)
        assertEquals(listOf("国家台", "中国之声", "经济之声", "交通台", "中国交通广播"), homeList(activity))
        // A second launch must not finish, and it opens no dialog, so the latest dialog is still
        // the one from the first launch.
        assertFalse(launch().isFinishing)
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun disagreeOpensTheSecondDialog_whoseCloseFinishesAndWhoseConfirmAgrees() {
        val first = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel)!!.performClick()
        // Cancel in the first dialog opens the second one, and closing that finishes the activity
        // without storing consent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_close)!!.performClick()
        assertTrue(first.isFinishing)
        assertFalse(AppConfig.isPrivacyConfirm())

        val second = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as PrivacySecondDialog
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(second.isFinishing)
        assertTrue(AppConfig.isPrivacyConfirm())
        // This only waits for the rows, which proves that confirming in the second dialog leads to
        // the home list.
        homeList(second)
    }

    @Test
    fun policyLinksOpenWebActivityWithTitleAndPage() {
        val activity = launch()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.short_content)!!
        val text = content.text as Spanned
        // Each clickable span is clicked in text order, and WebActivity is built from the intent
        // it started, so its title and loaded page can be read.
        val pages = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(content)
            val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            web.title.toString() to shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        }
        val base = "http://download.example/resources/com.norvivel.radiomoney/html/"
        // The first span opens the user policy page and the second the privacy policy page, both
        // under the same html base.
        assertEquals(listOf("用户服务协议" to base + "UserPolicy.html", "隐私政策" to base + "PrivacyPolicy_tencent.html"), pages)
    }

    @Test
    fun serverDownShowsTheLocalStations() {
        AppConfig.setPrivacyConfirm(true)
        // With the server stopped, the app falls back to its local list, and finally restarts the
        // server for later tests.
        StandInServer.stop()
        try {
            val shown = homeList(launch())
            assertEquals(listOf("网络台", "国家台", "中国之声", "经济之声", "中国交通广播", "交通台"), shown.take(6))
            // Only the first six of the thirteen local rows are checked by name; their order
            // differs from the server's list.
            assertEquals(13, shown.size)
        } finally {
            StandInServer.ensureStarted()
        }
    }

    @Test
    fun tapPlaysTheStationsStream_secondTapPauses() {
        // Registers the stream so ShadowMediaPlayer can prepare it: a 60,000 ms duration and a
        // preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("http://stream.radio.example/live/386.mp3"), ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        AppConfig.setPrivacyConfirm(true)
        val activity = launch()
        homeList(activity)
        // Row 1 is the second row, the station that the status text below names.
        val row = activity.findViewById<LinearLayout>(R.id.radio_list)!!.getChildAt(1)
        val status = activity.findViewById<TextView>(R.id.tv_status)!!

        row.performClick()
        // Playback starts asynchronously, so the test waits until the status line becomes visible.
        awaitOnMainLooper { if (status.visibility == View.VISIBLE) true else null }
        // The player is a private field of the RadioPlayHelper object and is read by reflection.
        val player = RadioPlayHelper::class.java.getDeclaredField("player").apply { isAccessible = true }
            .get(RadioPlayHelper) as MediaPlayer
        assertEquals(State.STARTED, shadowOf(player).state)
        assertTrue(playingRadio)
        assertEquals("正在播放：中国之声", status.text.toString())

        // A second tap on the same row pauses the same player instead of starting it again.
        row.performClick()
        assertEquals(State.PAUSED, shadowOf(player).state)
        assertFalse(playingRadio)
        assertEquals("已暂停：中国之声", status.text.toString())
    }
}
