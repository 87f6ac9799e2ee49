/*
 * Base home-page list entity whose view type is the mutable type field: 1 header, 2 title, 3 list,
 * with header as the default.
 */
package com.norvivel.radiomoney.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *Description 首页内容实体类
 */
open class HomeMultiEntity: MultiItemEntity {
    
    /**
     * 头条
     * 广播剧
     * 广播剧列表
     */
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_TITLE = 2
        const val TYPE_LIST = 3
    }

    var type = TYPE_HEADER

    override fun getItemType(): Int {
        return type
    }

}
