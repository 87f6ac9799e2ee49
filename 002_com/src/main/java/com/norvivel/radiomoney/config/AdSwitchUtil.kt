/*
 * Ads count as shown when the stored switch equals 1, which is also the fallback value.
 */
package com.norvivel.radiomoney.config

object AdSwitchUtil {
    //展示广告
    fun isSwitch():Boolean {
        return CFGAdSwitchUtils.getAdSwitch().switch == 1
    }

}
