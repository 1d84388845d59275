package params

import android.graphics.PointF

/** The two points, in page coordinates, between which text on a page is selected. */
data class SelectionParams(
    val pageIndex: Int,
    val startPoint: PointF,
    val endPoint: PointF,
)
