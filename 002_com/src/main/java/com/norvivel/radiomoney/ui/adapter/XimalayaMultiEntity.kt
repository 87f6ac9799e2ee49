package com.norvivel.radiomoney.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *Description 喜马拉雅内容列表
 */
open class XimalayaMultiEntity: MultiItemEntity {

    /**
     * 排行榜列表
     * 风格推荐
     * 精品听单热门推荐显示全部
     */
    companion object {
        const val TYPE_RANK_LIST = 0
        const val TYPE_TYPE_RECOMMEND = 1
        const val TYPE_GUESS_U_LIKE = 2
        const val TYPE_TITLE = 3
    }

    /**
     * An unset entity is treated as a rank list item.
     */
    var type: Int = TYPE_RANK_LIST

    override fun getItemType(): Int {
        return type
    }
}
