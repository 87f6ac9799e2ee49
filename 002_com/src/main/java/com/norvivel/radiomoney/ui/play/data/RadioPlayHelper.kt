package com.norvivel.radiomoney.ui.play.data

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.facebook.stetho.common.LogUtil

/**
 * 用于处理电台播放的工具类。
 */
object RadioPlayHelper {
    //表示mediaplayer
    private  var player: MediaPlayer? = null

    /**
     * 设置媒体数据源。
     * @param path 媒体文件路径。
     * @param context 上下文环境。
     */
    fun setMediaDataSource(path: String ?, context: Context) {
        if (path != null) {
            // Releases and replaces the held player; a null path leaves any previous player in place.
            player?.release()
            player = MediaPlayer.create(context, Uri.parse(path))
        }
    }

    /**
     * 播放电台。
     * @param path 媒体文件路径。
     */
    fun radioPlay(path: String ?){
        try {
            // Reset returns the player to the idle state that setDataSource requires; every call
            // here does nothing until setMediaDataSource has created a player.
            player?.reset()  //重置播放器
            player?.setDataSource(path)
            // Synchronous prepare blocks the calling thread until the source is ready; any failure
            // is caught and only printed.
            player?.prepare()
            player?.start()
            LogUtil.d("正在播放")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 暂停电台播放。
     */
    fun radioPause(){
        try {
            player?.pause()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 继续电台播放。
     */
    fun radioContinue(){
        try {
            player?.start()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 停止电台播放。
     */
    fun radioStop(){
        try {
            player?.stop()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
