/*
 * Pairs a list of radio tabs with a list of radio stations.
 */
package com.norvivel.radiomoney.config

import com.norvivel.radiomoney.bean.RadioStation
import com.norvivel.radiomoney.bean.RadioTab

data class HomePageData(
    val tabList: List<RadioTab>,
    val stationList: List<RadioStation>
)
