package com.norvivel.radiomoney.ui.adapter

import org.junit.Assert.assertEquals
import org.junit.Test

class MultiItemEntitiesTest {

    @Test
    fun itemTypeFollowsTheTypeFromEachEntitysDefault() {
        assertEquals(AlbumIntroMultiEntity.TYPE_HEADER, AlbumIntroMultiEntity().getItemType())
        assertEquals(HomeMultiEntity.TYPE_HEADER, HomeMultiEntity().getItemType())
        assertEquals(XimalayaMultiEntity.TYPE_RANK_LIST, XimalayaMultiEntity().getItemType())
        assertEquals(HomeMultiEntity.TYPE_LIST, HomeMultiEntity().apply { type = HomeMultiEntity.TYPE_LIST }.getItemType())
    }
}
