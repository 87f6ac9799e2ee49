/*
 * Stays alive as long as playback needs a foreground notification. onCreate and onDestroy pair up
 * the foreground state and the receiver registration.
 */
package com.norvivel.radiomoney.ui.play.playermanager.service

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.norvivel.radiomoney.ui.play.playermanager.MediaPlayerService
import com.norvivel.radiomoney.ui.play.playermanager.musicbroadcast.MusicBroadcast

/**
 * 播放时的前台服务：显示 MediaPlayerService 的通知，并在运行期间接收通知的播放/暂停动作。
 */
class MediaForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startForeground(MediaPlayerService.notificationId, MediaPlayerService.mNotification)
        // onCreate runs once per instance, so repeated startService calls from MediaManager.play
        // do not register the receiver twice.
        registerReceiver(MediaPlayerService.musicBroadcast, IntentFilter(MusicBroadcast.ACTION_PLAY_PAUSE))
    }

    override fun onDestroy() {
        unregisterReceiver(MediaPlayerService.musicBroadcast)
        stopForeground(true)
        super.onDestroy()
    }
}
