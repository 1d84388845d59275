package com.fenlerel.ubreader.reader.pdf

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.zenrebex.reader.renderer.customWidgets.ExtendedGestureDetector
import com.zenrebex.reader.renderer.customWidgets.GestureEventForwarder
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The page view of the PDF reader. Pinching zooms the page (1x to [MAX_SCALE]) and dragging pans a
 * zoomed page; when a pan or zoom ends, the [PanZoomFinishedListener] gets the page offset and
 * scale, so a sharper page can be rendered for them. An unzoomed page turns with a horizontal
 * swipe of more than a tenth of the view, or by [turnToNextPage] / [turnToPreviousPage]; the turn
 * has no animation, and the [TurnPageAnimationEndedListener] hears of it at once. A long press
 * starts a text selection that a drag extends. Both listeners are the activity that hosts the view.
 */
class PannableZoomableIV : PDFImageView, ZLViewWidget, GestureEventForwarder.GestureCallback {

    interface PanZoomFinishedListener {
        fun onPanZoomFinished(x: Float, y: Float, zoomFactor: Float)
    }

    interface TurnPageAnimationEndedListener {
        fun onTurnPageAnimationEnded(isForward: Boolean)
    }

    /**
     * Offset of the zoomed page from the view's top left corner, in view pixels.
     */
    val viewTransitionPosition = PointF(0f, 0f)

    /**
     * Zoom factor of the page; 1 shows the whole page.
     */
    var scale = 1f
        private set

    val isZoomed: Boolean
        get() = scale > 1f

    private val zoomMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private var lastX = 0f
    private var lastY = 0f
    private var swipeStartX = 0f
    private var swipeEndX = 0f
    private var swiping = false
    private var panned = false
    private var selectionStart: PointF? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        scaleType = ScaleType.MATRIX
    }

    /**
     * Touches go to the pinch detector first; those of no pinch go on to [detector], which reports
     * them back through the activity as gestures.
     */
    fun setOnTouchListener(detector: ExtendedGestureDetector) {
        setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            if (scaleDetector.isInProgress || event.pointerCount > 1) {
                true
            } else {
                detector.onTouchEvent(event)
            }
        }
    }

    fun turnToNextPage() {
        clearSelection()
        findListener(TurnPageAnimationEndedListener::class.java)?.onTurnPageAnimationEnded(true)
    }

    fun turnToPreviousPage() {
        clearSelection()
        findListener(TurnPageAnimationEndedListener::class.java)?.onTurnPageAnimationEnded(false)
    }

    fun clearSelection() {
        selectionStart = null
        if (selection != null) {
            selection = null
            invalidate()
        }
        if (hasReadingViewModel()) {
            mReadingViewModel.clearSelection()
        }
    }

    /** The bookmark icon shows on a bookmarked page. */
    override fun shouldDrawBookmark(): Boolean = page?.isBookmarked == true

    fun requestRedraw() {
        invalidate()
    }

    fun resetZoom() {
        setZoom(1f, 0f, 0f)
        panZoomFinished()
    }

    private fun setZoom(newScale: Float, x: Float, y: Float) {
        scale = newScale
        // The page may not leave a gap at any edge of the view.
        viewTransitionPosition.set(
            min(0f, max(width * (1f - scale), x)),
            min(0f, max(height * (1f - scale), y))
        )
        zoomMatrix.setScale(scale, scale)
        zoomMatrix.postTranslate(viewTransitionPosition.x, viewTransitionPosition.y)
        imageMatrix = zoomMatrix
        invalidate()
    }

    private fun panZoomFinished() {
        findListener(PanZoomFinishedListener::class.java)
            ?.onPanZoomFinished(viewTransitionPosition.x, viewTransitionPosition.y, scale)
    }

    /**
     * The point of the unzoomed page under the view point x, y.
     */
    private fun toPagePoint(x: Float, y: Float): PointF {
        zoomMatrix.invert(inverseMatrix)
        val point = floatArrayOf(x, y)
        inverseMatrix.mapPoints(point)
        return PointF(point[0], point[1])
    }

    private fun <L> findListener(type: Class<L>): L? {
        var ctx: Context? = context
        while (ctx != null) {
            if (type.isInstance(ctx)) {
                return type.cast(ctx)
            }
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    //region GestureCallback

    override fun onDownAt(x: Float, y: Float) {
        lastX = x
        lastY = y
        panned = false
        if (!isZoomed) {
            startManualScrolling(x.toInt(), y.toInt(), ZLViewEnums.Direction.rightToLeft)
        }
    }

    override fun onScrollAt(x: Float, y: Float) {
        if (isZoomed) {
            setZoom(scale, viewTransitionPosition.x + x - lastX, viewTransitionPosition.y + y - lastY)
            panned = true
        } else {
            scrollManuallyTo(x.toInt(), y.toInt())
        }
        lastX = x
        lastY = y
    }

    override fun onUpAt(x: Float, y: Float) {
        if (panned) {
            panned = false
            panZoomFinished()
        } else if (swiping) {
            startAnimatedScrolling(x.toInt(), y.toInt(), 0)
        }
    }

    override fun onLongPressAt(x: Float, y: Float) {
        val current = page ?: return
        if (!hasReadingViewModel()) return
        swiping = false
        val start = toPagePoint(x, y)
        selectionStart = start
        mReadingViewModel.selectText(current.pageNum, start, start)
    }

    override fun onDragAt(x: Float, y: Float) {
        val start = selectionStart ?: return
        val current = page ?: return
        mReadingViewModel.selectText(current.pageNum, start, toPagePoint(x, y))
    }

    override fun onGestureEnd() {
        swiping = false
        selectionStart = null
    }

    /** Pages are zoomed by pinching; a double tap does nothing on them. */
    override fun onDoubleTapAt(x: Float, y: Float) {}

    /** Taps are handled by the activity (links, marks, page edges, controls). */
    override fun onSingleTapAt(x: Float, y: Float) {}

    override fun onTouchAt(x: Float, y: Float) {}

    //endregion

    //region ZLViewWidget

    override fun reset() {
        setZoom(1f, 0f, 0f)
    }

    override fun repaint() {
        invalidate()
    }

    override fun getAnimationType(): ZLViewEnums.Animation = ZLViewEnums.Animation.none

    override fun scrollPage(pageIndex: ZLViewEnums.PageIndex, direction: ZLViewEnums.Direction, speed: Int) {
        when (pageIndex) {
            ZLViewEnums.PageIndex.next -> turnToNextPage()
            ZLViewEnums.PageIndex.previous -> turnToPreviousPage()
            ZLViewEnums.PageIndex.current -> Unit
        }
    }

    override fun startManualScrolling(x: Int, y: Int, direction: ZLViewEnums.Direction) {
        swiping = true
        swipeStartX = x.toFloat()
        swipeEndX = x.toFloat()
    }

    override fun scrollManuallyTo(x: Int, y: Int) {
        swipeEndX = x.toFloat()
    }

    /**
     * Ends a swipe: one of more than a tenth of the view's width turns the page, leftwards to the
     * next page.
     */
    override fun startAnimatedScrolling(x: Int, y: Int, speed: Int) {
        swiping = false
        val distance = swipeEndX - swipeStartX
        if (abs(distance) > width / 10f) {
            if (distance < 0) turnToNextPage() else turnToPreviousPage()
        }
    }

    //endregion

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            swiping = false
            return page != null
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = min(MAX_SCALE, max(1f, scale * detector.scaleFactor))
            // The page point under the fingers stays under them.
            val focus = toPagePoint(detector.focusX, detector.focusY)
            setZoom(newScale, detector.focusX - focus.x * newScale, detector.focusY - focus.y * newScale)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            panZoomFinished()
        }
    }

    companion object {
        const val MAX_SCALE = 4f
    }
}
