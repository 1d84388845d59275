/*
 * Maps three margin presets to dp sizes and converts them to whole pixels for a given screen
 * density.
 */
package com.zenrebex.reader.presentation.reading.models

import android.content.Context
import android.util.TypedValue

enum class ReadingMarginsPM(
    private val marginSizeInDp: Float
) {
    NARROW(8F),
    NORMAL(16F),
    WIDE(24F);

    /**
     * At density 2.0, NORMAL gives 32 pixels; toInt drops any fraction.
     */
    fun getMarginInPixels(ctx: Context) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginSizeInDp,
            ctx.resources.displayMetrics
        ).toInt()
}
