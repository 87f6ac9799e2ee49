/*
 * Persists the privacy-consent flag in the app_config preferences store.
 */
package com.norvivel.radiomoney

import com.norvivel.radiomoney.utils.ChannelManager
import com.eltetix.common.utils.SpUtils

object AppConfig {

    private const val PRIVACY = "privacy_agree"

    private val sp = SpUtils.obtain("app_config")

    fun setPrivacyConfirm(value: Boolean) {
        sp.save(PRIVACY, value)
    }

    fun isPrivacyConfirm(): Boolean {
        // Before any save, this reads true only when ChannelManager.needPrivacy() returns false.
        return sp.getBoolean(PRIVACY, !ChannelManager.needPrivacy())
    }
}
