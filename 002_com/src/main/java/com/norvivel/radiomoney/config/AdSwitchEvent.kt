package com.norvivel.radiomoney.config

/**
 * 广告开关 配置使用类
 */
class AdSwitchEvent (val switch: Int)
