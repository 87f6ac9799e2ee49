package com.norvivel.radiomoney.config

import com.google.gson.Gson
import com.eltetix.common.utils.SpUtils

object CFGAdSwitchUtils {


    // AdSwitchEvent 接口数据持久化

    fun putAdSwitchItem(adSwitchEvent: AdSwitchEvent) {
        SpUtils.obtain().save("ad_switch",Gson().toJson(adSwitchEvent))
    }

    fun getAdSwitch():AdSwitchEvent{
        try {
            val head=SpUtils.obtain().getString("ad_switch")
            // A missing key or a parsing failure falls back below.
            return Gson().fromJson(head,AdSwitchEvent::class.java)
        }catch (e:Exception) {
            e.printStackTrace()
        }
        // Default switch value 1 is used when reading or parsing fails.
        return AdSwitchEvent(1)
    }


}
