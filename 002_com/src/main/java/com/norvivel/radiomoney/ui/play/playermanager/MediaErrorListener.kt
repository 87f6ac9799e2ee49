package com.norvivel.radiomoney.ui.play.playermanager

/**
 * 用于监听媒体错误的接口。
 */
interface MediaErrorListener {

    /**
     * 当播放失败时调用的方法。
     */
    fun onMediaError()
}
