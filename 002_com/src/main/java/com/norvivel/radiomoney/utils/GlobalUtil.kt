/*
 * Holds one application-wide Context set by initialize. packageName reads from that Context, so
 * initialize must run first, or the lateinit access throws.
 */
package com.norvivel.radiomoney.utils

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object GlobalUtil {
    lateinit var context: Context

    fun initialize(c: Context) {
        context = c
    }

    val packageName: String
        get() = context.packageName
}
