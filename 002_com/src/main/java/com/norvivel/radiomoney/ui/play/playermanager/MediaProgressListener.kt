package com.norvivel.radiomoney.ui.play.playermanager

/**
 * 用于监听媒体播放进度的接口。
 * 该接口提供了一个方法，当播放进度发生变化时会被调用。
 */
interface MediaProgressListener {
    /**
     * 当播放进度发生变化时被调用。
     * @param position 当前播放的位置。
     * @param duration 媒体文件的总时长。
     */
    fun onProgressChange(position: Long, duration: Long)
}
