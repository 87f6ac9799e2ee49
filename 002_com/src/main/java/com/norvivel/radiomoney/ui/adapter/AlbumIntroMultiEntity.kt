/*
 * Base list entity whose view type is the mutable type field, which stays header unless changed.
 */
package com.norvivel.radiomoney.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *Description 作品介绍内容实体类
 */
open class AlbumIntroMultiEntity: MultiItemEntity {
    
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_NORMAL = 1
    }

    var type = TYPE_HEADER


    override fun getItemType(): Int {
        return type
    }
}
