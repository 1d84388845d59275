/*
 * Adapts gesture callbacks from ExtendedGestureDetector into coordinate-only calls on a
 * GestureCallback. It extends SimpleOnGestureListener so one instance can act as the detector's
 * listener and its double-tap listener. It also adds onUp, onLongPressDrag and reset, which the
 * detector calls directly. Each forwarded callback passes only the x and y of the event it
 * receives, and the distances and velocities are dropped.
 */
package com.zenrebex.reader.renderer.customWidgets

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class GestureEventForwarder(
    private val gestureListener: GestureCallback
): GestureDetector.SimpleOnGestureListener() {

    private var scrolling = false

    /**
     * The detector calls this from its cancel, on ACTION_CANCEL or when a second pointer appears.
     */
    fun reset() {
        gestureListener.onGestureEnd()
        scrolling = false
    }

    fun onUp(e: MotionEvent?): Boolean {
        if (e == null) {
            return false
        }
        gestureListener.onUpAt(e.x, e.y)
        scrolling = false
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        gestureListener.onSingleTapAt(e.x, e.y)
        return true
    }

    /**
     * During a double tap, onDoubleTap reports the first down's position once. This method then
     * reports the second down, each following move and the up, so onDoubleTapAt fires repeatedly
     * for one double tap.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        gestureListener.onDoubleTapAt(e.x, e.y)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        gestureListener.onDoubleTapAt(e.x, e.y)
        return true
    }

    fun onLongPressDrag(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        if (e2 == null) {
            return false
        }
        scrolling = true
        gestureListener.onDragAt(e2.x, e2.y)
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        gestureListener.onDownAt(e.x, e.y)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        gestureListener.onLongPressAt(e.x, e.y)
    }

    /**
     * Nothing is forwarded for a fling. The result is true only for a mainly horizontal one: down
     * at x=50 and up at x=200 with a y change of 30 and velocityX 800 give 150>30, 150>100 and
     * 800>100. A null e1 measures from 0.
     */
    override fun onFling(e1: MotionEvent?, moveEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val distanceX = moveEvent.x - (e1?.x ?: 0f)
        val distanceY = moveEvent.y - (e1?.y ?: 0f)
        return (abs(distanceX) > abs(distanceY) && abs(distanceX) > 100 && abs(velocityX) > 100)
    }

    override fun onScroll(e1: MotionEvent?, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        scrolling = true
        gestureListener.onScrollAt(currentEvent.x, currentEvent.y)
        return true
    }

    interface GestureCallback {
        fun onGestureEnd()

        fun onLongPressAt(x: Float, y: Float)
        fun onDownAt(x: Float, y: Float)
        fun onScrollAt(x: Float, y: Float)
        fun onDoubleTapAt(x: Float, y: Float)
        fun onDragAt(x: Float, y: Float)
        fun onSingleTapAt(x: Float, y: Float)
        fun onUpAt(x: Float, y: Float)
        fun onTouchAt(x: Float, y: Float)
    }

}
