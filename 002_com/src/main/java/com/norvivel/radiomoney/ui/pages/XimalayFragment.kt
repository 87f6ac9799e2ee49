package com.norvivel.radiomoney.ui.pages

/**
 * Six category names to request; each one is a key of rankListMap.
 */
val requestRankList = listOf(
    "热门",
    "有声书",
    "相声评书",
    "人文",
    "历史",
    "儿童"
)
