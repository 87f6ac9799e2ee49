/*
 * Maps 17 unique category names to numeric strings. Every name in requestRankList is a key here,
 * and looking up any other name returns null.
 */
package com.norvivel.radiomoney.ui.adapter

val rankListMap = mapOf(

    "热门" to "55372",
    "有声书" to "55373",
    "相声评书" to "55374",
    "人文" to "55376",
    "历史" to "55377",
    "儿童" to "55375",
    "音乐" to "55378",
    "头条" to "55384",
    "广播剧" to "55386",
    "商业财经" to "55383",
    "健康养生" to "55385",
    "情感生活" to "55382",
    "汽车" to "55392",
    "影视" to "55390",
    "戏曲" to "55387",
    "播客" to "55550",
    "娱乐" to "55381"
)
