/*
 * Turns the play/pause action into a MediaManager toggle; the action arrives while
 * MediaForegroundService has this receiver registered.
 */
package com.norvivel.radiomoney.ui.play.playermanager.musicbroadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager

/**
 * 接收播放通知的播放/暂停动作，交给 MediaManager 切换。
 */
class MusicBroadcast : BroadcastReceiver() {

    companion object {
        const val ACTION_PLAY_PAUSE = "com.norvivel.radiomoney.action.PLAY_PAUSE"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored, even if a filter lets them through.
        if (intent.action == ACTION_PLAY_PAUSE) {
            MediaManager.playOrPause()
        }
    }
}
