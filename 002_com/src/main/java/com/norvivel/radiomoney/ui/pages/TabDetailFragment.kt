package com.norvivel.radiomoney.ui.pages

/**
 * Bundle key for the index argument, private to this file.
 */
private const val INDEX = "index"
