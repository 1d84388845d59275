package com.fenlerel.ubreader.ui.viewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The page view's gestures: taps, double taps, long press, scrolls and flings as Android's GestureDetector
 * reports them, and a two-finger pinch, reported as the change of the distance between the fingers since the
 * pinch began. While a pinch runs no other gesture is reported; it ends when a finger is lifted.
 */
public class ReaderGestureDetector {

    /** Receives the gestures; every callback does nothing unless overridden. */
    public static class SimpleListener extends GestureDetector.SimpleOnGestureListener {
        public void onPinchUpdate(MotionEvent e, float currentSpan) {
        }

        public boolean onPinchEnd(MotionEvent e, float initialSpan) {
            return false;
        }
    }

    private final GestureDetector detector;
    private final SimpleListener listener;
    private int touchSlop;
    private boolean pinching;
    private float startSpan;

    public ReaderGestureDetector(Context context, SimpleListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, listener);
        detector.setOnDoubleTapListener(listener);
    }

    /** The distance the fingers must move apart or together before a pinch is reported. */
    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    detector.onTouchEvent(event);
                    pinching = true;
                    startSpan = span(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    float change = span(event) - startSpan;
                    if (Math.abs(change) >= touchSlop) {
                        listener.onPinchUpdate(event, change);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (pinching) {
                    pinching = false;
                    return listener.onPinchEnd(event, span(event) - startSpan);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pinching) {
                    pinching = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return !pinching && detector.onTouchEvent(event);
    }

    private static float span(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
