/*
 * Immutable data holders; equality compares the address lists entry by entry.
 */
package com.norvivel.radiomoney.bean

/**
 * radio_station_address 的应答：每个请求的电台一条播放地址。
 */
data class CommonResponse(val radioData: List<RadioData>) {

    data class RadioData(val address: String)
}
