package com.norvivel.radiomoney

/**
 * One config module of the answer; its first config's rows are the home-page tabs.
 */
data class ConfigResponseItem(
    val configs: List<Config>
) {
    data class Config(
        val rows: List<Tab>
    )
}
