package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * Like {@link ScrollView}, but once it intercepts a touch gesture it asks its parent not to intercept the rest of it.
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public VerticalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public VerticalScrollView(final Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        boolean interceptTouchEvent = super.onInterceptTouchEvent(e);
        // Once the scroll view takes the gesture, an outer container cannot take it back for the
        // rest of that gesture.
        if (interceptTouchEvent) {
            final ViewParent parent = getParent();
            if (parent != null) {
                // Ask the parent not to intercept touch events for this motion sequence
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The intercept decision itself is unchanged.
        return interceptTouchEvent;
    }
}
