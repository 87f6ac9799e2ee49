/*
 * Gives the player tests one shared item whose URL Robolectric's shadow player can prepare, so
 * MediaManager, service and focus tests all play the same station.
 */
package com.norvivel.radiomoney.ui.play

import com.norvivel.radiomoney.ui.play.playermanager.PlaylistItem
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Tests: station 386 as a playlist item, its stream known to Robolectric's media player as 60 s long. */
fun playableStation(coverUrl: String? = null): PlaylistItem {
    val station = object : PlaylistItem {
        override val id = 386L
        override val downloadFileUri: String? = null
        override val mediaUrl: String? = "http://stream.radio.example/live/386.mp3"
        // Taken from the parameter, which defaults to null; CommonFunTest passes a cover URL.
        override val coverUrl: String? = coverUrl
        override val title: String? = "中国之声"
        override val intro: String? = null
        override val isDownload = false
    }
    // The shadow player only accepts a data source that has registered MediaInfo. The second
    // argument 0 is the preparation delay, so prepare completes without waiting.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.mediaUrl), ShadowMediaPlayer.MediaInfo(60_000, 0))
    return station
}
