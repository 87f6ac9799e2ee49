package com.norvivel.radiomoney.ui.play.playermanager

import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager

/**
 * 定义了播放状态监听器接口，用于监听媒体播放状态的变化。
 */
interface MediaPlayStateListener {
    /**
     * 当媒体播放状态发生变化时回调此方法。
     * @param state 新的播放状态，类型为 MediaManager.PlayStatus。
     */
    fun onMediaPlayState(state: MediaManager.PlayStatus)
}
