/*
 * Lays out a slider's header row, showing at most four children around selectedIndex: previous,
 * selected, next and the one after. All other children are GONE. setSelection stores the
 * selection, scroll offset, anchor and focused index and posts updateTask, with layoutPending
 * making sure only one post is outstanding until onLayout clears it. onLayout places next first,
 * then selected, then previous, then the one after, each limited by the edges of the one placed
 * before it. The last excludedTrailingChildren children are never measured, laid out or changed.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PanelSliderHeader extends ViewGroup {
    private int selectedIndex;
    private int scrollOffset;
    /**
     * Equals 65535, which makes the next child clamp to the right edge until setSelection gives a
     * real anchor.
     */
    private int anchorX = Short.MAX_VALUE * 2 + 1;
    private int focusIndex;
    /**
     * Starts true, so no update is posted before the first layout has run.
     */
    boolean layoutPending = true;
    private Runnable updateTask = new UpdateTask(this);
    /**
     * Number of trailing children that this view leaves alone.
     */
    private int excludedTrailingChildren = 0;

    public PanelSliderHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PanelSliderHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanelSliderHeader(final Context context) {
        super(context);
        init();
    }

    private void init() {
        updateChildVisibility();
    }

    /**
     * Always called with this view as the argument.
     */
    private int countUsableChildren(ViewGroup _this) {
        return _this.getChildCount() - excludedTrailingChildren;
    }

    private void updateChildVisibility() {
        // Visible window: indexes selected-1 through selected+2.
        int first = selectedIndex - 1;
        int last = selectedIndex + 2;
        for (int i = 0, n = countUsableChildren(this); i < n; ++i) {
            final View child = getChildAt(i);
            int visibility = i < first || i > last ? View.GONE : View.VISIBLE;
            // The focused child is disabled; focus is allowed only within selected-1..selected+1
            // and not on that child: with selectedIndex 2, children 1..4 are visible and 1..3 can
            // take focus.
            boolean clickable = i != focusIndex;
            boolean focusable = clickable && (first <= i) && (i < last);
            child.setVisibility(visibility);
            child.setEnabled(clickable);
            child.setFocusable(focusable);
        }
    }

    void setSelection(final int selectedIndex, final int scrollOffset, final int anchorX, final int focusIndex) {
        this.selectedIndex = selectedIndex;
        this.scrollOffset = scrollOffset;
        this.anchorX = anchorX;
        this.focusIndex = focusIndex;
        if (!layoutPending) {
            // A post that is not queued leaves the flag false, so the next call tries again.
            layoutPending = post(updateTask);
        }
    }

    public void destroy() {
        layoutPending = false;

        // drop the reference to the pending update
        updateTask = null;
    }

    // Layout manager overrides- ----------------------------------------------------------------------------------

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int n = countUsableChildren(this);
        int selected = selectedIndex;
        int prev = selected - 1;
        int next = selected + 1;
        int nextNext = selected + 2;
        int parentWidth = r - l;
        // Stays at Integer.MAX_VALUE when there is no selected child, so the previous child has no
        // right limit.
        int left = Integer.MAX_VALUE;
        // position next
        int nextLeft;
        int right;
        if (next >= 0 && next < n) {
            View child = getChildAt(next);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            nextLeft = anchorX;
            // The shift binds after the sum, so this is the midpoint between anchorX and the
            // right-aligned position; width 100, parentWidth 400 and anchorX 200 give 250, placing
            // next at 250..350.
            int centeredLeft = anchorX + parentWidth - width >> 1;
            if (centeredLeft >= nextLeft) {
                nextLeft = centeredLeft;
            }
            int maxLeft = parentWidth - width;
            // A left past the right-aligned position, or a negative left, snaps to right
            // alignment.
            if (nextLeft > maxLeft || nextLeft < 0) {
                nextLeft = maxLeft;
            }
            right = width + nextLeft;
            child.layout(nextLeft, 0, right, height);
        } else {
            // Without a next child, these values remove its limits on the selected child and on
            // the child after next.
            right = Integer.MIN_VALUE;
            nextLeft = Integer.MAX_VALUE;
        }
        // position selected
        if (selected >= 0 && selected < n) {
            View child = getChildAt(selected);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Centered, then shifted by half of scrollOffset; then kept inside
            // scrollOffset+parentWidth and at 0 or more, and finally kept from overlapping next,
            // which can move it negative again.
            int selectedLeft = scrollOffset + parentWidth - width >> 1;
            if (selectedLeft + width > scrollOffset + parentWidth) {
                selectedLeft = scrollOffset + parentWidth - width;
            }
            if (selectedLeft < 0) {
                selectedLeft = 0;
            }
            if (selectedLeft + width > nextLeft) {
                selectedLeft = nextLeft - width;
            }
            left = selectedLeft;
            child.layout(left, 0, width + left, height);
        }
        // position prev
        if (prev >= 0 && prev < n) {
            View child = getChildAt(prev);
            int width1 = child.getMeasuredWidth();
            int height1 = child.getMeasuredHeight();
            // Follows scrollOffset but never starts right of 0, and ends no later than the
            // selected child's left edge.
            int prevLeft = scrollOffset;
            if (prevLeft > 0) {
                prevLeft = 0;
            }
            if (prevLeft + width1 > left) {
                prevLeft = left - width1;
            }
            child.layout(prevLeft, 0, prevLeft + width1, height1);
        }
        // position nextNext
        if (nextNext >= 0 && nextNext < n) {
            View child = getChildAt(nextNext);
            int width1 = child.getMeasuredWidth();
            int height1 = child.getMeasuredHeight();
            // Starts anchorX to the right of right alignment, never left of right alignment, and
            // never before next's right edge, so it may lie beyond the right edge.
            int nextNextLeft = anchorX + parentWidth - width1;
            if (nextNextLeft < parentWidth - width1) {
                nextNextLeft = parentWidth - width1;
            }
            if (nextNextLeft < right) {
                nextNextLeft = right;
            }
            child.layout(nextNextLeft, 0, nextNextLeft + width1, height1);
        }
        // Layout has consumed the latest selection, so setSelection may post again.
        layoutPending = false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Visibility is refreshed first, so only the children in the window are measured, each at
        // its natural width.
        updateChildVisibility();
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0, n = countUsableChildren(this); i < n; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, childWidthMeasureSpec, heightMeasureSpec);
            int height = child.getMeasuredHeight();
            if (height > maxHeight) {
                maxHeight = height;
            }
            totalWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    public void reset() {
        // Reapplies child visibility only; the stored selection values are kept.
        init();
    }

    public void setLastChildsToBeExcluded(int last) {
        // Applies on the next measure and layout.
        excludedTrailingChildren = last;
    }

}
