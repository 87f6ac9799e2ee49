/*
 * Connects Android audio focus to MediaManager playback. requestAudioFocus registers this object
 * as the focus listener, and the system then reports focus changes through onAudioFocusChange. A
 * transient loss pauses playing audio and sets isPausedByFocusLossTransient. A later gain resumes
 * playback only when that flag is set and nothing is playing. A permanent loss pauses playback and
 * gives up focus, so requestAudioFocus has to be called again to regain it.
 */
package com.norvivel.radiomoney.ui.play.data

import android.content.Context
import android.media.AudioManager
import android.util.Log
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager
import com.norvivel.radiomoney.utils.GlobalUtil

/**
 * 音频焦点管理器，用于处理应用程序的音频焦点。
 */
class AudioFocusManager(context: Context) : AudioManager.OnAudioFocusChangeListener {
    private var mContext: Context  = GlobalUtil.context
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only by a transient loss that actually paused playback, and cleared on every focus gain.
     */
    private var isPausedByFocusLossTransient = false
    companion object {
        private const val TAG = "AudioFocusManager"
    }

    /**
     * 请求音频焦点。
     * @return 如果请求成功则为true，否则为false。
     */
    fun requestAudioFocus(): Boolean {

        // Uses the stream-based request with long-lived AUDIOFOCUS_GAIN and passes this object so
        // it receives the change callbacks.
        val result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN)
         return  result ==  AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * 放弃音频焦点。
     */
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(this)
    }

    /**
     * 处理音频焦点的变化，例如暂停音乐、恢复音乐等。
     * @param focusChange 焦点变化类型。
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange){
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 重新获得焦点
                if (isPausedByFocusLossTransient && !MediaManager.isPlaying()) {
                    // playOrPause toggles, so the isPlaying check makes sure this call resumes
                    // playback rather than pausing it.
                    MediaManager.playOrPause()
                }
                isPausedByFocusLossTransient = false
                Log.d(TAG, "重新获得焦点")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                // 永久丢失焦点，如被其他播放器抢占
                if (MediaManager.isPlaying()) {
                    // The toggle runs only while playing, so a player that is already paused is
                    // not started by mistake.
                    MediaManager.playOrPause()
                }
                // Abandoning focus removes this listener, so no GAIN arrives afterwards unless
                // focus is requested again.
                abandonAudioFocus()
                Log.d(TAG, "永久丢失焦点，如被其他播放器抢占")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 短暂丢失焦点，如来电
                if (MediaManager.isPlaying()) {
                    MediaManager.playOrPause()
                    // Set only when this loss paused playback, so a pause the user made before
                    // the loss stays paused when focus returns.
                    isPausedByFocusLossTransient = true
                }
                Log.d(TAG, "短暂丢失焦点，如来电")
            }
            // Ducking leaves playback and the transient flag unchanged.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // 瞬间丢失焦点，如通知
                Log.d(TAG, "瞬间丢失焦点，如通知")
            }
        }

    }
}
