/*
 * Singleton that holds process-wide playback setup. init stores the notification, its id and the
 * application context, initializes MediaManager, and registers this object for activity lifecycle
 * callbacks. stop ends MediaForegroundService. mNotification is lateinit, so init must run before
 * anything reads it. notificationId stays 110 until init replaces it.
 */
package com.norvivel.radiomoney.ui.play.playermanager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager
import com.norvivel.radiomoney.ui.play.playermanager.musicbroadcast.MusicBroadcast
import com.norvivel.radiomoney.ui.play.playermanager.service.MediaForegroundService

/**
 * 负责管理媒体播放服务。
 */
@SuppressLint("StaticFieldLeak")
object MediaPlayerService: Application.ActivityLifecycleCallbacks {

    // 通知的ID
    var notificationId = 110

    // 上下文
    private var mContext: Context? = null

    // 通知对象
    lateinit var mNotification: Notification

    // 音乐广播对象
    @JvmStatic
    val musicBroadcast = MusicBroadcast()

    // 激活的Activity计数器
    private var activityCreated = 0

    /**
     * 初始化媒体播放服务。
     * @param context 应用上下文
     * @param id 通知ID
     * @param notification 通知对象
     */
    fun init(context: Application, id: Int, notification: Notification) {
        mNotification = notification
        mContext = context
        notificationId = id
        // MediaManager gets the Application, which lives as long as the process rather than a
        // single activity.
        MediaManager.init(context)
        // Each call to init registers this object again, so calling it twice would deliver every
        // lifecycle callback twice.
        context.registerActivityLifecycleCallbacks(this)
    }

    /**
     * 停止媒体播放服务。
     * @param context 应用上下文
     */
    fun stop(context: Context) {
        // Only the service is stopped; the notification, id and MediaManager state set by init are
        // kept.
        context.stopService(Intent(context, MediaForegroundService::class.java))
    }

    // ActivityLifecycleCallbacks 接口方法

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }
}
