/*
 * Lazily loads one typeface from app assets on first access, then reuses it.
 */
package com.norvivel.radiomoney.widget

import android.graphics.Typeface
import com.norvivel.radiomoney.application.RadioApplication

val font: Typeface by lazy { Typeface.createFromAsset(RadioApplication.context.assets, "NotoSerifSC-Bold.otf") }
