/*
 * Holds selected text with its start and end character indexes, the rectangles at each end, and
 * the Path covering the selection.
 */
package model

import android.graphics.Path
import android.graphics.RectF

data class TextSelectionDM(
    val startRect: RectF,
    val startCharIndex: Int,
    val endRect: RectF,
    val endCharIndex: Int,
    val path: Path,
    val text: String
)
