package com.norvivel.radiomoney.ui.pages

/**
 * Bundle key for the intro argument, private to this file.
 */
private const val ARG_INTRO = "arg_intro"
