/*
 * Pairs a mark's id and type with its drawn Path and start and end points.
 */
package app.domain.model

import android.graphics.Path
import android.graphics.PointF
import com.zenrebex.common.enums.UserMarkType

data class MarkedText(
    val markId: Long,
    val type: UserMarkType,
    val path: Path,
    val startPathPoint: PointF,
    val endPathPoint: PointF
)
