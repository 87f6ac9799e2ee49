package com.norvivel.radiomoney.response

/**
 * A config of the first-album module; its first row names the album.
 */
data class Config(
    val rows: List<Row>
) {
    data class Row(
        val albumID: String
    )
}
