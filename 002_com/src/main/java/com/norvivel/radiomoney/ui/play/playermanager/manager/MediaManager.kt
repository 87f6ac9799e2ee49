/*
 * A single process-wide player. init creates the MediaPlayer, play loads an item and starts the
 * foreground service, and playOrPause toggles whatever item is loaded. Until init runs, play and
 * playOrPause return early and isPlaying reports false.
 */
package com.norvivel.radiomoney.ui.play.playermanager.manager

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import com.norvivel.radiomoney.ui.play.playermanager.PlaylistItem
import com.norvivel.radiomoney.ui.play.playermanager.service.MediaForegroundService

/**
 * 播放器核心：持有一个 MediaPlayer、当前条目的id和它的封面缓存。
 */
@SuppressLint("StaticFieldLeak")
object MediaManager {

    private var mContext: Context? = null

    private var mediaPlayer: MediaPlayer? = null

    // 当前条目的id，未播放过任何条目时为 null
    private var mCurrentId: String? = null

    // 当前条目的封面，换条目时清空
    private var cacheBitmap: Bitmap? = null

    enum class PlayStatus {
        PLAYING, PAUSE, STOP
    }

    fun init(context: Application) {
        mContext = context
        mediaPlayer = MediaPlayer()
    }

    /**
     * 播放一个条目：记下它的id，清掉上一个条目的封面，准备好后开始播放，并启动前台服务。
     */
    fun play(item: PlaylistItem) {
        val player = mediaPlayer ?: return
        mCurrentId = item.id.toString()
        cacheBitmap = null
        // MediaPlayer accepts setDataSource only in its idle state, so the previous item is reset
        // first.
        player.reset()
        player.setDataSource(item.mediaUrl)
        // prepareAsync does not block, so playback starts from this listener once preparation
        // completes.
        player.setOnPreparedListener { it.start() }
        player.prepareAsync()
        // This runs on every play; a service that is already running gets another start command
        // but not a second onCreate.
        mContext?.let { it.startService(Intent(it, MediaForegroundService::class.java)) }
    }

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    /**
     * 播放中则暂停，否则继续；还没有条目时什么也不做。
     */
    fun playOrPause() {
        val player = mediaPlayer ?: return
        // Without a loaded item, start() would be called on a player that has no data source.
        if (mCurrentId == null) return
        if (player.isPlaying) player.pause() else player.start()
    }

    fun currentId(): String? = mCurrentId

    fun getCacheBitmap(): Bitmap? = cacheBitmap

    fun setCacheBitmap(bitmap: Bitmap) {
        cacheBitmap = bitmap
    }
}
