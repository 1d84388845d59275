package request

import android.graphics.PointF
import app.domain.model.BookPositioning

/** A tap on a shown page: the page as placed on screen and the tapped point. */
data class LinkTapRequest(
    val page: BookPositioning,
    val point: PointF,
)
