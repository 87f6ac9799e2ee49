package com.norvivel.radiomoney

/**
 * A home-page tab as the config server sends it, with its stations in list.
 */
data class Tab(
    val id: Int,
    val icon: String,
    val title: String,
    val list: RadioStationsConfig
)
