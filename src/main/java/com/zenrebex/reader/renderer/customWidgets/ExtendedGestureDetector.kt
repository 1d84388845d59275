/*
 * Turns a single-pointer touch stream into taps, double taps, long presses, scrolls, long-press
 * drags and flings, and reports them to a GestureEventForwarder. ExtendedGestureDetector only
 * delegates to GestureDetectorCompatImplBase, which keeps per-gesture state in fields that
 * onTouchEvent updates on each event. Timed steps run through a GestureHandler: ACTION_DOWN
 * schedules show-press, long-press and single-tap-confirm messages, and later moves, downs, ups or
 * a cancel remove them. The forwarder serves as both the main listener and the double-tap
 * listener, and any event with two or more pointers cancels the gesture.
 */
package com.zenrebex.reader.renderer.customWidgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.GestureDetector.OnDoubleTapListener
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs

class ExtendedGestureDetector(
    context: Context,
    listener: GestureEventForwarder,
    handler: Handler? = null
) {

    private val impl: GestureDetectorImpl = GestureDetectorCompatImplBase(context, listener, handler)

    fun onTouchEvent(event: MotionEvent): Boolean {
        return impl.onTouchEvent(event)
    }

    fun setOnDoubleTapListener(onDoubleTapListener: GestureDetector.OnDoubleTapListener?) {
        impl.setOnDoubleTapListener(onDoubleTapListener)
    }


    internal interface GestureDetectorImpl {
        fun onTouchEvent(ev: MotionEvent): Boolean

        fun setOnDoubleTapListener(onDoubleTapListener: GestureDetector.OnDoubleTapListener?)

    }


    internal class GestureDetectorCompatImplBase(
        context: Context,
        val listener: GestureEventForwarder,
        handler: Handler?
    ): GestureDetectorImpl {
        companion object {
            private const val SHOW_PRESS_MESSAGE = 1
            private const val LONG_PRESS_MESSAGE = 2
            private const val CONFIRM_SINGLE_TAP_MESSAGE = 3
            /**
             * These are read once, when the companion is first initialised, and they are compared
             * against MotionEvent times in milliseconds.
             */
            private val LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout()
            private val TAP_TIMEOUT = ViewConfiguration.getTapTimeout()
            private val DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout()
        }

        /**
         * Squared slops are compared with squared distances, so no square root is needed. Both
         * stay 0 until init(context) runs from the constructor.
         */
        private var touchSlopSquare = 0
        private var doubleTapSlopSquare = 0

        private var minimumFlingVelocity = 0
        private var maximumFlingVelocity = 0

        /**
         * When this is null, no single-tap confirmation is scheduled and no double tap is
         * detected. The constructor sets it to the listener, so passing null to
         * setOnDoubleTapListener turns both off.
         */
        var doubleTapListener: OnDoubleTapListener? = null

        /**
         * True from ACTION_DOWN until ACTION_UP or cancel. A confirm message that fires while this
         * is true only sets deferConfirmSingleTap, leaving the up to deliver the tap.
         */
        var stillDown = false
        var deferConfirmSingleTap = false
        private var inLongPress = false
        /**
         * Stays true while the focus remains within touch slop of the down focus. A tap, a
         * deferred tap confirmation or a fling is chosen on ACTION_UP depending on this flag.
         */
        private var alwaysInTapRegion = false
        /**
         * Only isConsideredDoubleTap reads this flag. A move past touchSlopSquare, cancel and
         * cancelTaps clear it, and a later down that would otherwise complete a double tap is then
         * treated as a first down.
         */
        private var alwaysInBiggerTapRegion = false

        /**
         * Both fields hold private copies made with MotionEvent.obtain, and each copy is recycled
         * when it is replaced. onDoubleTap and isConsideredDoubleTap still read the previous down
         * at the start of the next ACTION_DOWN.
         */
        private var currentDownEvent: MotionEvent? = null
        private var previousUpEvent: MotionEvent? = null

        /**
         * True when the user is still touching for the second tap (down, move, and
         * up events). Can only be true if there is a double tap listener attached.
         */
        private var isDoubleTapping = false

        /**
         * downFocus is the focus at the down and sets the slop origin. lastFocus is the focus last
         * reported, and each scroll distance is lastFocus minus the current focus.
         */
        private var lastFocusX = 0f
        private var lastFocusY = 0f
        private var downFocusX = 0f
        private var downFocusY = 0f

        private var handler: Handler
        /**
         * The tracker is obtained lazily per gesture, then recycled and set to null on up and on
         * cancel.
         */
        private var velocityTracker: VelocityTracker? = null

        init {
            // A given handler only lends its looper, so the gesture timers run on that thread.
            // Without one they run on the main looper.
            if (handler != null) {
                this.handler = GestureHandler(handler)
            } else {
                this.handler = GestureHandler()
            }
            setOnDoubleTapListener(listener)
            init(context)
        }

        override fun setOnDoubleTapListener(onDoubleTapListener: OnDoubleTapListener?) {
            doubleTapListener = onDoubleTapListener
        }

        /**
         * Analyzes the given motion event and if applicable triggers the
         * appropriate callbacks on the `GestureDetector.SimpleOnGestureListener` supplied.
         *
         * @param ev The current motion event.
         * @return true if the event is consumed, false if the event should continue to propagate.
         */
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            val action = ev.action

            // A fresh tracker is needed here because ACTION_UP and cancel recycle and null the
            // previous one.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker!!.addMovement(ev)
            // On ACTION_POINTER_UP the lifting pointer is left out of the focal point.
            val pointerUp = action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_UP
            val skipIndex = if (pointerUp) ev.actionIndex else -1

            // Determine focal point
            var sumX = 0f
            var sumY = 0f
            val count = ev.pointerCount
            for (i in 0..<count) {
                if (skipIndex == i) continue
                sumX += ev.getX(i)
                sumY += ev.getY(i)
            }
            // The divisor drops the lifted pointer. With pointers at x=100 and x=300 and the
            // second lifting, sumX=100 and div=1, so focusX=100.
            val div = if (pointerUp) count - 1 else count
            val focusX = sumX / div
            val focusY = sumY / div
            var handled = false

            // Every event with two or more pointers calls cancel, which clears the timers and
            // flags and calls listener.reset, and then returns false. Until the next ACTION_DOWN,
            // single-pointer moves report nothing, because stillDown and alwaysInTapRegion are
            // both false.
            if (count > 1) { // multi touches detected- force to cancel all and just skip the rest of operations
                cancel()
                return handled
            }

            when (action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    downFocusX = focusX
                    lastFocusX = focusX
                    downFocusY = focusY
                    lastFocusY = focusY
                    // Cancel long press and taps
                    cancelTaps()
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    downFocusX = focusX
                    lastFocusX = focusX
                    downFocusY = focusY
                    lastFocusY = focusY

                    // Check the dot product of current velocities.
                    // If the pointer that left was opposing another velocity vector, clear.
                    velocityTracker!!.computeCurrentVelocity(1000, maximumFlingVelocity.toFloat())
                    val upIndex = ev.actionIndex
                    val id1 = ev.getPointerId(upIndex)
                    val x1 = velocityTracker!!.getXVelocity(id1)
                    val y1 = velocityTracker!!.getYVelocity(id1)
                    for (i in 0..<count) {
                        if (i == upIndex) continue

                        val id2 = ev.getPointerId(i)
                        val x = x1 * velocityTracker!!.getXVelocity(id2)
                        val y = y1 * velocityTracker!!.getYVelocity(id2)

                        val dot = x + y
                        if (dot < 0) {
                            velocityTracker!!.clear()
                            break
                        }
                    }
                }

                MotionEvent.ACTION_DOWN -> {
                    if (doubleTapListener != null) {
                        // A pending confirm message means the previous tap is still unconfirmed.
                        // Removing it stops that tap from also being reported as a single tap.
                        val hadTapMessage = handler.hasMessages(CONFIRM_SINGLE_TAP_MESSAGE)
                        if (hadTapMessage) handler.removeMessages(CONFIRM_SINGLE_TAP_MESSAGE)
                        // Any missing piece makes this a first down, which schedules the confirm
                        // for DOUBLE_TAP_TIMEOUT ms later. Otherwise onDoubleTap gets the earlier
                        // down, which currentDownEvent still holds because it is replaced only
                        // further below, and onDoubleTapEvent gets this down.
                        if ((currentDownEvent == null) || (previousUpEvent == null) || !hadTapMessage ||
                            !isConsideredDoubleTap(currentDownEvent!!, previousUpEvent!!, ev)
                        ) {
                            // This is a first down.
                            // Start delayed sending of CONFIRM_SINGLE_TAP.
                            handler.sendEmptyMessageDelayed(
                                CONFIRM_SINGLE_TAP_MESSAGE, DOUBLE_TAP_TIMEOUT.toLong()
                            )
                        } else {
                            // While this is set, every move and the final up go to
                            // onDoubleTapEvent instead of scroll, tap or fling handling.
                            isDoubleTapping = true
                            // This is a 2nd consecutive down.
                            handled = doubleTapListener!!.onDoubleTap(currentDownEvent!!)
                            handled = handled or doubleTapListener!!.onDoubleTapEvent(ev)
                        }
                    }

                    downFocusX = focusX
                    lastFocusX = focusX
                    downFocusY = focusY
                    lastFocusY = focusY
                    // The old copy is recycled only after the double-tap check above has read it.
                    if (currentDownEvent != null) {
                        currentDownEvent!!.recycle()
                    }
                    currentDownEvent = MotionEvent.obtain(ev)
                    alwaysInTapRegion = true
                    alwaysInBiggerTapRegion = true
                    stillDown = true
                    inLongPress = false
                    deferConfirmSingleTap = false


                    // Both times are absolute, measured from the down's uptime-based downTime, so
                    // a late-delivered event does not push the long press or show press back.
                    handler.removeMessages(LONG_PRESS_MESSAGE)
                    if (currentDownEvent != null) {
                        handler.sendEmptyMessageAtTime(LONG_PRESS_MESSAGE,
                            currentDownEvent!!.downTime + LONG_PRESS_TIMEOUT
                        )
                        handler.sendEmptyMessageAtTime(SHOW_PRESS_MESSAGE,
                            currentDownEvent!!.downTime + TAP_TIMEOUT
                        )
                    }
                    // The forwarder's onDown always returns true, so ACTION_DOWN is always
                    // reported as consumed.
                    handled = handled or listener.onDown(ev)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isDoubleTapping) {
                        // Give the move events of the double-tap
                        handled = doubleTapListener!!.onDoubleTapEvent(ev)
                    } else if (alwaysInTapRegion) {
                        // Deltas are truncated to ints before squaring. If the touch slop were 8
                        // px (64 squared), a move of (5,6) gives 61 and stays a tap, while (6,6)
                        // gives 72 and starts scrolling.
                        val deltaX = (focusX - downFocusX).toInt()
                        val deltaY = (focusY - downFocusY).toInt()
                        val distance = (deltaX * deltaX) + (deltaY * deltaY)

                        if (distance > touchSlopSquare) {
                            // The first reported step runs from lastFocus, which still equals the
                            // down focus, so it includes the whole distance covered inside the
                            // slop. After a long press has fired, movement is reported as a drag
                            // instead of a scroll.
                            handled = if (inLongPress) {
                                listener.onLongPressDrag(
                                    currentDownEvent, ev,
                                    lastFocusX - focusX, lastFocusY - focusY
                                )
                            } else {
                                listener.onScroll(
                                    currentDownEvent, ev,
                                    lastFocusX - focusX, lastFocusY - focusY
                                )
                            }
                            lastFocusX = focusX
                            lastFocusY = focusY

                            // Leaving the tap region drops the pending confirm, show-press and
                            // long-press messages, so the gesture can no longer become a tap or a
                            // new long press.
                            alwaysInTapRegion = false
                            handler.removeMessages(CONFIRM_SINGLE_TAP_MESSAGE)
                            handler.removeMessages(SHOW_PRESS_MESSAGE)
                            handler.removeMessages(LONG_PRESS_MESSAGE)
                        }
                        if (distance > touchSlopSquare) {
                            alwaysInBiggerTapRegion = false
                        }
                    } else if (stillDown && ((abs(lastFocusX - focusX) >= 1) ||
                        (abs(lastFocusY - focusY) >= 1))
                    ) {
                        handled = if (inLongPress) {
                            listener.onLongPressDrag(
                                currentDownEvent, ev,
                                lastFocusX - focusX, lastFocusY - focusY
                            )
                        } else {
                            listener.onScroll(
                                currentDownEvent, ev,
                                lastFocusX - focusX, lastFocusY - focusY
                            )
                        }
                        lastFocusX = focusX
                        lastFocusY = focusY
                    }
                }

                MotionEvent.ACTION_UP -> {
                    stillDown = false
                    // This copy goes to onUp and is kept as previousUpEvent, so changes listeners
                    // make to ev do not affect later double-tap checks.
                    val upEvent = MotionEvent.obtain(ev)
                    listener.onUp(upEvent)
                    // Cases are tried in this order: double tap, then long press, then tap region,
                    // then fling, and the first match wins.
                    if (isDoubleTapping) {
                        // Finally, give the up event of the double-tap
                        handled = doubleTapListener?.onDoubleTapEvent(ev) ?: false;
                    } else if (inLongPress) {
                        handler.removeMessages(CONFIRM_SINGLE_TAP_MESSAGE)
                        inLongPress = false
                    } else if (alwaysInTapRegion) {
                        // Here a tap is confirmed only if the confirm message already fired while
                        // the finger was down. Otherwise the still-queued message confirms it
                        // later with stillDown false, unless a second down removes it first.
                        if (deferConfirmSingleTap) {
                            if (doubleTapListener != null) {
                                doubleTapListener?.onSingleTapConfirmed(ev);
                            }
                        }
                    } else {
                        // A fling must travel the minimum tap distance
                        val tracker = velocityTracker
                        val pointerId = ev.getPointerId(0)
                        tracker?.computeCurrentVelocity(1000, maximumFlingVelocity.toFloat())
                        val velocityY = tracker!!.getYVelocity(pointerId)
                        val velocityX = tracker.getXVelocity(pointerId)
                        if ((abs(velocityY) > minimumFlingVelocity) || (abs(velocityX) > minimumFlingVelocity)) {
                            if (currentDownEvent != null) {
                                handled = listener.onFling(
                                    currentDownEvent!!,
                                    ev,
                                    velocityX,
                                    velocityY
                                )
                            }
                        }
                    }

                    if (previousUpEvent != null) {
                        previousUpEvent!!.recycle()
                    }
                    // Hold the event we obtained above - listeners may have changed the original.
                    previousUpEvent = upEvent
                    if (velocityTracker != null) {
                        // This may have been cleared when we called out to the
                        // application above.
                        velocityTracker!!.recycle()
                        velocityTracker = null
                    }
                    // CONFIRM_SINGLE_TAP_MESSAGE is not removed here, so a plain tap is still
                    // confirmed after DOUBLE_TAP_TIMEOUT unless another down arrives.
                    isDoubleTapping = false
                    deferConfirmSingleTap = false
                    handler.removeMessages(SHOW_PRESS_MESSAGE)
                    handler.removeMessages(LONG_PRESS_MESSAGE)
                }

                MotionEvent.ACTION_CANCEL -> {
                    cancel()
                }
            }

            return handled
        }

        /**
         * Ends the whole gesture. It clears every timer and flag, drops the velocity tracker and
         * tells the listener through reset. currentDownEvent and previousUpEvent are kept, but
         * with no confirm message pending, the next down counts as a first down.
         */
        private fun cancel() {
            handler.removeMessages(SHOW_PRESS_MESSAGE)
            handler.removeMessages(LONG_PRESS_MESSAGE)
            handler.removeMessages(CONFIRM_SINGLE_TAP_MESSAGE)

            velocityTracker?.recycle()
            velocityTracker = null
            isDoubleTapping = false
            stillDown = false
            alwaysInTapRegion = false
            alwaysInBiggerTapRegion = false
            deferConfirmSingleTap = false

            if (inLongPress) {
                inLongPress = false
            }

            listener.reset()
        }

        /**
         * Unlike cancel, this keeps stillDown and the velocity tracker and does not call
         * listener.reset.
         */
        private fun cancelTaps() {
            handler.removeMessages(SHOW_PRESS_MESSAGE)
            handler.removeMessages(LONG_PRESS_MESSAGE)
            handler.removeMessages(CONFIRM_SINGLE_TAP_MESSAGE)
            isDoubleTapping = false
            alwaysInTapRegion = false
            alwaysInBiggerTapRegion = false
            deferConfirmSingleTap = false
            if (inLongPress) inLongPress = false
        }

        /**
         * Removing the confirm message keeps a long press from also becoming a single tap. Setting
         * inLongPress makes later moves report drags and lets the up skip tap and fling handling.
         */
        fun dispatchLongPress() {
            handler.removeMessages(CONFIRM_SINGLE_TAP_MESSAGE)
            deferConfirmSingleTap = false
            currentDownEvent?.let {
                inLongPress = true
                listener.onLongPress(it)
            }
        }

        private fun init(context: Context) {
            // The scaled values are in pixels for the device's density.
            val configuration = ViewConfiguration.get(context)
            val touchSlop = configuration.scaledTouchSlop
            val doubleTapSlop = configuration.scaledDoubleTapSlop
            minimumFlingVelocity = configuration.scaledMinimumFlingVelocity
            maximumFlingVelocity = configuration.scaledMaximumFlingVelocity
            touchSlopSquare = touchSlop * touchSlop
            doubleTapSlopSquare = doubleTapSlop * doubleTapSlop
        }

        /**
         * Checks whether the second down completes a double tap.
         *
         * @param firstDown First motion event
         * @param firstUp First up event
         * @param secondDown Second down event
         * @return true if a double tap is confirmed
         */
        private fun isConsideredDoubleTap(
            firstDown: MotionEvent,
            firstUp: MotionEvent,
            secondDown: MotionEvent
        ): Boolean {
            // All three conditions must hold: the first tap stayed inside the slop, at most
            // DOUBLE_TAP_TIMEOUT ms passed from the first up to the second down, and the downs are
            // close. With a double-tap slop of 100 (10000 squared), downs at (200,300) and
            // (260,370) give 3600+4900=8500, which counts as a double tap.
            if (!alwaysInBiggerTapRegion) return false

            if ((secondDown.eventTime - firstUp.eventTime) > DOUBLE_TAP_TIMEOUT) return false

            val deltaX = firstDown.x.toInt() - secondDown.x.toInt()
            val deltaY = firstDown.y.toInt() - secondDown.y.toInt()
            return ((deltaX * deltaX + deltaY * deltaY) < doubleTapSlopSquare)
        }

        /**
         * Our own handler that handles the delayed calls of long press and double tap.
         */
        private inner class GestureHandler : Handler {
            constructor() : super(Looper.getMainLooper())

            constructor(handler: Handler) : super(handler.looper)

            /**
             * Runs on the handler's looper, so it reads the same fields as onTouchEvent and
             * depends on both running on that one thread.
             */
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    SHOW_PRESS_MESSAGE -> if (currentDownEvent != null) {
                        currentDownEvent?.let { listener.onShowPress(it) }
                    }

                    LONG_PRESS_MESSAGE -> {
                        dispatchLongPress()
                        return
                    }

                    CONFIRM_SINGLE_TAP_MESSAGE -> {
                        if (doubleTapListener == null) {
                            return
                        }

                        // If the finger is still down, confirmation is deferred to ACTION_UP.
                        // Otherwise the tap is confirmed with the original down event.
                        if (stillDown) {
                            deferConfirmSingleTap = true
                        } else if ((currentDownEvent != null) && (doubleTapListener != null)) {
                            currentDownEvent?.let { doubleTapListener!!.onSingleTapConfirmed(it) }
                        }
                    }

                    else ->
                        throw RuntimeException("Unknown message $msg")
                }
            }
        }
    }
}
