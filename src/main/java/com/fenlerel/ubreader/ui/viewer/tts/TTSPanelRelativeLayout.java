package com.fenlerel.ubreader.ui.viewer.tts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

import com.fenlerel.ubreader.MSReaderApp;

/**
 * Turns touches into TTS panel gestures. One-finger horizontal drags become swipes, vertical drags
 * become whole steps of stepHeight, and taps become clicks. A GestureCallback must be set before
 * the first touch, because every handler calls it without a null check.
 */
public class TTSPanelRelativeLayout extends RelativeLayout implements
        GestureDetector.OnGestureListener {

    private static final int SCREEN_DIVISOR = 40;

    /**
     * Detects & exposes high-level touch events.
     */
    private final GestureDetectorCompat gestureDetector;

    /**
     * The smallest motion needed to trigger a vertical scroll threshold
     * treatment.
     */
    private int stepHeight;

    /**
     * The height that the user has scrolled so far. This will be truncated with
     * every step triggered.
     */
    private int accumulatedScroll;

    /**
     * The smallest motion needed to trigger a horizontal scroll threshold
     * treatment.
     */
    private int horizontalThreshold;

    /**
     * A flag used to send the proper scroll type. If more fingers are used at
     * the same time, this is raised so the client can work in multi-touch
     * scroll.
     */
    private boolean pointerDown;

    /**
     * Notifies the client about touch events.
     */
    private GestureCallback gestureCallback;

    /**
     * Helpful interface that makes a new object know what gestures are used and
     * how to handle them.
     */
    public interface GestureCallback {
        /**
         * Invoked the last event from a touch sequence has been sent.
         */
        void onTouchEnd();

        /**
         * Raised when a horizontal swipe has been initiated.
         */
        void onSwipe();

        /**
         * Scroll one/multiple steps
         * 
         * @param stepCount
         *            A value describing how many steps to scroll. The signum of
         *            the value indicates whether we should scroll down (a
         *            positive value) or up (negative value).
         */
        void onMultiTouchScroll(int stepCount);

        /**
         * Scroll one/multiple steps
         * 
         * @param stepCount
         *            A value describing how many steps to scroll. The signum of
         *            the value indicates whether we should scroll down (a
         *            positive value) or up (negative value).
         */
        void onScrollStep(int stepCount);

        /**
         * Raised when a single tap has been initiated.
         */
        void onClick();
    }

    /**
     * Both thresholds are 1/40 of the screen. For example, 1080x1920 gives 27 px for a swipe and
     * 48 px per step. They are read once at construction, so a later rotation keeps the old
     * values.
     */
    private void initThresholds() {
        int screenWidth = MSReaderApp.getScreenWidth();
        horizontalThreshold = screenWidth / SCREEN_DIVISOR;
        int screenHeight = MSReaderApp.getScreenHeight();
        stepHeight = screenHeight / SCREEN_DIVISOR;
    }

    /*
     * In the following constructors we make sure that a gesture detector is
     * initiated, so we can process touch events.
     */
    public TTSPanelRelativeLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetectorCompat(context, this);
        initThresholds();
    }

    public TTSPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(context, this);
        initThresholds();
    }

    public TTSPanelRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetectorCompat(context, this);
        initThresholds();
    }

    /**
     * Returns the callback methods executed when a certain gesture is
     * intercepted.
     * 
     * @return The implementation of the callback methods.
     */
    public GestureCallback getGestureCallback() {
        return gestureCallback;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent motionEvent,
            float distanceX, float distanceY) {
        // Only one-finger drags count as swipes. Once a second finger has touched down, even a
        // mostly horizontal drag goes to the step logic.
        if ((Math.abs(distanceX) > Math.abs(distanceY))
                && (Math.abs(distanceX) > horizontalThreshold) && !pointerDown) {
            gestureCallback.onSwipe();
            return true;
        }
        // A change of direction discards the leftover instead of letting it cancel the new motion.
        // signum(0) is 0, so after an exact step the next nonzero distance starts a fresh count.
        // The compound += truncates the float sum to int.
        if (Math.signum(accumulatedScroll) == Math.signum(distanceY)) {
            accumulatedScroll += distanceY;
        } else {
            accumulatedScroll = (int) distanceY;
        }
        // Integer division truncates toward zero. With stepHeight 48, an accumulation of 100 gives
        // 2 steps and keeps 4; -100 gives -2 steps and keeps -4.
        int factor = accumulatedScroll / stepHeight;
        if (Math.abs(factor) > 0) {
            if (pointerDown) {
                gestureCallback.onMultiTouchScroll(factor);
            } else {
                gestureCallback.onScrollStep(factor);
            }
            accumulatedScroll = accumulatedScroll % stepHeight;
            return true;
        }
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        gestureCallback.onClick();
        return true;
    }

    /**
     * The detector sees every event first, so onClick and scroll steps fire before onTouchEnd for
     * the same ACTION_UP.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);

        int action = MotionEventCompat.getActionMasked(event);
        event.getPointerId(event.getActionIndex());
        switch (action) {
        case (MotionEvent.ACTION_CANCEL):
        case (MotionEvent.ACTION_UP):
            // Returning true for the actions handled here keeps this view receiving the rest of
            // the touch sequence.
            gestureCallback.onTouchEnd();
            return true;
        case (MotionEvent.ACTION_OUTSIDE):
        case (MotionEvent.ACTION_MOVE):
            return true;
        case (MotionEvent.ACTION_DOWN):
            // Each gesture starts as single-touch. pointerDown stays true after extra fingers
            // lift, until the next ACTION_DOWN.
            pointerDown = false;
            return true;
        case (MotionEvent.ACTION_POINTER_DOWN):
            pointerDown = true;
            return true;
        case MotionEvent.ACTION_POINTER_UP:
            pointerDown = true;
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    /**
     * Sets the gesture callback method to be executed when the user interacts
     * in a specific way with the layout.
     * 
     * @param callback
     *            The callback method implementation.
     */
    public void setGestureCallback(GestureCallback callback) {
        gestureCallback = callback;
    }
}
