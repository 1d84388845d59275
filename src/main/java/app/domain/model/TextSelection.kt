package app.domain.model

import android.graphics.Path
import android.graphics.RectF

/**
 * Text selected on a page: the rectangles and character indexes of its two ends, its outline and
 * the selected text.
 */
data class TextSelection(
    val startRect: RectF,
    val startCharIndex: Int,
    val endRect: RectF,
    val endCharIndex: Int,
    val path: Path,
    val text: String
)
