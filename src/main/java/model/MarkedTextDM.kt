package model

import android.graphics.Path
import android.graphics.PointF
import com.zenrebex.common.enums.UserMarkType

/**
 * Path holds the drawn outline; the two points fix its ends.
 */
data class MarkedTextDM(
    val markId: Long,
    val type: UserMarkType,
    val path: Path,
    val startPathPoint: PointF,
    val endPathPoint: PointF
)
