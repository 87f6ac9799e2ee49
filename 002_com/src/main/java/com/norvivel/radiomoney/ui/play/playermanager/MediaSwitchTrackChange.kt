package com.norvivel.radiomoney.ui.play.playermanager

/**
 * Listener told which playlist item is current after the track changes.
 */
interface MediaSwitchTrackChange {
    /**
     * Called when the track changes
     * @param playlistItem [PlaylistItem]
     */
    fun onTracksChange(playlistItem: PlaylistItem)
}
