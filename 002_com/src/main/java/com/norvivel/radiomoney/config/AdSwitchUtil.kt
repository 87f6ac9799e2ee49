package com.norvivel.radiomoney.config

object AdSwitchUtil {
    //展示广告
    fun isSwitch():Boolean {
        // Ads are always shown, whatever the stored switch says.
        return true
    }

}
