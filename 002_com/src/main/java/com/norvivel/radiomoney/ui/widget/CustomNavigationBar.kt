/*
 * Declares two file-private constants: a size of 3 and a long duration of 350.
 */
package com.norvivel.radiomoney.ui.widget

private const val CURRENT_SIZE = 3
private const val DURATION = 350L
