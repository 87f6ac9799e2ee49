package com.norvivel.radiomoney

/**
 * The stations of one tab in the config answer.
 */
data class RadioStationsConfig(
    val rows: List<RadioStation>
)
