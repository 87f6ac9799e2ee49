package com.norvivel.radiomoney

/**
 * Gson model of the config module 26 answer: one item per requested module.
 */
class ConfigResponse : ArrayList<ConfigResponseItem>()
