/*
 * Row backgrounds picked by row position modulo five, so the sixth row of a tab reuses the first
 * drawable.
 */
package com.norvivel.radiomoney.ui.adapter

import com.norvivel.radiomoney.R

val BACKGROUNDS = intArrayOf(
    R.drawable.shape_home_page_item_bg_5,
    R.drawable.shape_home_page_item_bg_4,
    R.drawable.shape_home_page_item_bg_1,
    R.drawable.shape_home_page_item_bg_2,
    R.drawable.shape_home_page_item_bg_3
)
