package com.norvivel.radiomoney.ui.play.playermanager

/**
 * A playable entry; every field except id and isDownload may be null.
 */
interface PlaylistItem {
    val id: Long
    val downloadFileUri: String?
    val mediaUrl: String?
    val coverUrl: String?
    val title: String?
    val intro: String?
    val isDownload: Boolean
}
