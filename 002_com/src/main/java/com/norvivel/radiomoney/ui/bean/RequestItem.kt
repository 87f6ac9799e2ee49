package com.norvivel.radiomoney.ui.bean

/**
 * radio_station_address 的请求体，Gson 序列化为 {"radioStationIds":[...]}。
 */
data class RequestItem(val radioStationIds: List<Int>)
