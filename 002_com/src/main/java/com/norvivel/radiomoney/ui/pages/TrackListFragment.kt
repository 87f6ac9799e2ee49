package com.norvivel.radiomoney.ui.pages

/**
 * Description 声音列表 Fragment
 */
private const val ARG_ALBUM_ID = "arg_album_id"
