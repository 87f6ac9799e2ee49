package com.norvivel.radiomoney

/**
 * A station as the config server sends it (stored as bean.RadioStation).
 */
data class RadioStation(
    val id: Int,
    val channel: String,
    val count: Long,
    val cover: String,
    val name: String
)
