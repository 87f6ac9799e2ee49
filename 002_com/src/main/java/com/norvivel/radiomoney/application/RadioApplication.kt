/*
 * Starts the app: onCreate stores the instance and context, then turns six initialisation steps
 * into linked DelegateInitializer objects and runs the chain from its head. The steps set up
 * globals and logging, version tracking, remote configuration, statistics and A/B grouping, crash
 * reporting and the media player service. The configuration filter passed in configInit is an
 * object whose methods read channel data and install time when the configuration library calls
 * them.
 */
package com.norvivel.radiomoney.application

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.eltetix.statisticssdklib.StatisticsSdk
import com.norvivel.radiomoney.BuildConfig
import com.norvivel.radiomoney.R
import com.norvivel.radiomoney.common.Constant
import com.norvivel.radiomoney.compt.NotifyChannelCompt
import com.norvivel.radiomoney.compt.RxUnCatchExceptionHandler
import com.norvivel.radiomoney.initializer.VersionCircleMonitor
import com.norvivel.radiomoney.initializer.VersionUpdateListener
import com.norvivel.radiomoney.sdk.CrashReport
import com.norvivel.radiomoney.statistic.Event
import com.norvivel.radiomoney.statistic.StatisticSdkHelper
import com.norvivel.radiomoney.ui.play.playermanager.MediaPlayerService
import com.norvivel.radiomoney.utils.AppUtils
import com.norvivel.radiomoney.utils.ChannelManager
import com.norvivel.radiomoney.utils.GlobalUtil
import com.norvivel.radiomoney.utils.LogUtils
import com.mellelor.configuration.Configuration
import com.welnero.components.WelneRoSdk
import net.idik.lib.cipher.so.CipherClient

/**
 * The manifest's Application: onCreate runs the start-up chain, one DelegateInitializer link per
 * step, head first.
 */
class RadioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the chain runs, so steps and anything they start can reach getInstance and
        // context.
        instance = this
        context = this
        // foldRight walks the list from the end: mediaInit is linked with null as its next, each
        // earlier step wraps the link after it, and baseInit's link ends up as the head; an empty
        // list would give null and run nothing.
        listOf(::baseInit, ::versionInit, ::configInit, ::statisticInit, ::crashInit, ::mediaInit)
            .foldRight<(Application) -> Unit, InitialDelegate?>(null) { step, next -> link(step, next) }
            ?.appCreate(this)
    }

    /**
     * Wraps a step function as a DelegateInitializer whose onAppCreate calls it, with the
     * following link passed to the constructor.
     */
    private fun link(step: (Application) -> Unit, next: InitialDelegate?) = object : DelegateInitializer(next) {
        override fun onAppCreate(appContext: Application) = step(appContext)
    }

    private fun baseInit(app: Application) {
        GlobalUtil.initialize(app)
        LogUtils.sLog = BuildConfig.LOG_ENABLE
        RxUnCatchExceptionHandler.init()
        NotifyChannelCompt.onAppCreate(app)
    }

    private fun versionInit(app: Application) {
        VersionCircleMonitor.setVersionUpdateListener(VersionUpdateListener())
        VersionCircleMonitor.checkActive(app)
        VersionCircleMonitor.checkLaunch(app)
    }

    private fun configInit(app: Application) {
        Configuration.getInstance().init(
            app, Constant.URI.BASE_URL + Constant.URI.CONFIG_URL,
            CipherClient.config_accessKey(), CipherClient.config_aesKeyIv(), "zh_CN",
            object : Configuration.AppConfigFilterRequestInterface {
                override fun getBuyVolType() = ChannelManager.getChannelType().toString()
                override fun getChannel(): String = AppUtils.getChannel(app)
                override fun getDeepLinkBuyVol() = if (ChannelManager.isBuyChannel()) "1" else "0"
                // Whole days since install by integer division: 36 hours since install gives 1.
                override fun getInstallationDays() =
                    ((System.currentTimeMillis() - VersionCircleMonitor.getInstallTime(app)) / DAY).toInt()
            })
    }

    private fun statisticInit(app: Application) {
        // getProcessName exists only from API 28, so below that processName is not set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) StatisticsSdk.processName = Application.getProcessName()
        StatisticSdkHelper.init(app)
        // init runs in every process that creates this Application, but the main-process hook runs
        // only in the main one.
        if (isMainProcess()) {
            StatisticSdkHelper.onMainProcessCreate()
        }
        WelneRoSdk.init(app, BuildConfig.DEBUG)
        // The A/B flag is read after WelneRoSdk.init and uploaded as a string user property.
        StatisticSdkHelper.uploadProperty(Event.UserProperty.AB_USER, WelneRoSdk.getAbUser().toString())
    }

    private fun crashInit(app: Application) {
        CrashReport.init(app, true)
    }

    private fun mediaInit(app: Application) {
        // Builds the notification handed to MediaPlayerService.init, on the
        // NotifyChannelCompt.DEMO channel with the system play icon.
        val notification = NotificationCompat.Builder(app, NotifyChannelCompt.DEMO)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(app.getString(R.string.app_name))
            .build()
        MediaPlayerService.init(app, MediaPlayerService.notificationId, notification)
    }

    /**
     * Compares the process name the framework gives (API 28+); older systems read it from /proc through AppUtils.
     */
    private fun isMainProcess() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() == packageName
        else AppUtils.inMainProcess(this)

    companion object {
        // One day in milliseconds; the L suffix makes it a Long, matching currentTimeMillis in the
        // install-days division.
        private const val DAY = 24 * 60 * 60 * 1000L

        // Assigned in onCreate; reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var context: Context

        private lateinit var instance: RadioApplication

        // JvmStatic lets Java callers write RadioApplication.getInstance().
        @JvmStatic
        fun getInstance(): RadioApplication = instance
    }
}
