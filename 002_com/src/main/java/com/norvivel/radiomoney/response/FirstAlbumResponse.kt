package com.norvivel.radiomoney.response

/**
 * Gson model of the config module 38 answer: one item per requested module.
 */
class FirstAlbumResponse : ArrayList<FirstAlbumResponseItem>()
