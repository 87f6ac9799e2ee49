package com.norvivel.radiomoney.response

/**
 * One config module of the first-album answer.
 */
data class FirstAlbumResponseItem(
    val configs: List<Config>
)
