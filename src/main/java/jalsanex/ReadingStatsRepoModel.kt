package jalsanex

import android.graphics.Path
import android.graphics.RectF

/**
 * A selected span of a page: the boxes of its first and last word (for the handles), its character
 * offsets, the outline of the selection and its text.
 */
data class ReadingStatsRepoModel(
    val startRect: RectF,
    val startCharIndex: Int,
    val endRect: RectF,
    val endCharIndex: Int,
    val path: Path,
    val text: String
)
