package jalsanex

import android.graphics.Path
import android.graphics.PointF

/**
 * The outline of a selected range on a page and its top-left and bottom-right points.
 */
data class TextSelection(
    val path: Path,
    val startPoint: PointF,
    val endPoint: PointF
)
