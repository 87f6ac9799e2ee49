package com.norvivel.radiomoney.application

import android.app.NotificationManager
import android.os.Looper
import com.eltetix.statisticssdklib.StatisticsSdk
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.mellelor.configuration.Configuration
import com.norvivel.radiomoney.compt.NotifyChannelCompt
import com.norvivel.radiomoney.dialog.PrivacyDialog
import com.norvivel.radiomoney.initializer.VersionCircleMonitor
import com.norvivel.radiomoney.statistic.StatisticSdkHelper
import com.norvivel.radiomoney.statistic.track.TrackerJob
import com.norvivel.radiomoney.ui.MainActivity
import com.norvivel.radiomoney.ui.play.playermanager.MediaPlayerService
import com.norvivel.radiomoney.utils.GlobalUtil
import com.norvivel.radiomoney.widget.font
import com.welnero.components.WelneRoSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.StatisticsCgiHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RadioApplicationTest {

    @Test
    fun startChainRunsEveryStep_andMainActivityOpensWithTheConsentDialog() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, RadioApplication.getInstance())
        assertSame(app, RadioApplication.context)
        assertNotNull(font) // the asset font loads through RadioApplication.context
        assertSame(app, GlobalUtil.context)
        assertTrue(VersionCircleMonitor.isFirstLaunch())
        assertSame(app, Configuration.getInstance().weakContext.get())
        assertNotNull(StatisticsSdk.getInstance())
        // main-process step: the TrackerJob is scheduled
        assertFalse(JobManager.instance().getAllJobRequestsForTag(TrackerJob.TAG).isEmpty())
        WelneRoSdk.getAbUser()
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(NotifyChannelCompt.DEMO))
        assertEquals(NotifyChannelCompt.DEMO, MediaPlayerService.mNotification.channelId)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog)
    }

    /** A sandbox of its own: the start meets the SDKs' statics as in a new process, not as an earlier test left them. */
    @Test
    @Config(instrumentedPackages = ["com.norvivel.radiomoney"])
    fun aPropertyUploadedAfterTheStartReachesTheStatisticsCgi() {
        StandInServer.ensureStarted()
        StatisticsCgiHandler.reset()
        StatisticSdkHelper.uploadProperty("my_prop", "blue")
        drainPropertyDispatcher()
        shadowOf(Looper.getMainLooper()).idle()
        // runs each pending job the way the platform job service does
        for (request in JobManager.instance().allJobRequests) {
            val common = JobProxy.Common(RuntimeEnvironment.getApplication(), JobCat("test"), request.jobId)
            common.executeJobRequest(common.getPendingRequest(true, true), null)
        }
        drainPropertyDispatcher()
        assertTrue(StatisticsCgiHandler.received(5).any { JSONObject(it).getString("u") == "my_prop" })
    }

    private fun drainPropertyDispatcher() {
        val done = CountDownLatch(1)
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolPropertyEntity::class.java).addTask { done.countDown() }
        assertTrue(done.await(40, TimeUnit.SECONDS))
    }
}
