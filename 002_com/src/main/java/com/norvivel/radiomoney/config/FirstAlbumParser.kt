/*
 * Logs the raw config result, then reads the switch string from the first object of the i array.
 */
package com.norvivel.radiomoney.config

import com.norvivel.radiomoney.utils.LogUtils
import com.eltetix.scheduler.config.IConfigParser
import org.json.JSONObject

/**
 * 第一张专辑配置
 */
class FirstAlbumParser : IConfigParser {
    override fun parse(result: String) {
        LogUtils.e("FirstAlbumParser","result: $result")
        try {
            val json = JSONObject(result)
            // A missing key, an empty array or malformed JSON throws here, and the catch below
            // absorbs it.
            val firstAlbOpen = json.getJSONArray("i")
            val switch = firstAlbOpen.getJSONObject(0).getString("switch")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun saveDefault() {

    }

}
