/*
 * Lays children side by side from left to right, each stretched to the full height of this view.
 * In measuring, even-indexed children are forced to exactly sliderWidth and odd-indexed ones use
 * their own layout params; the measured width is the sum of all widths, so this view can be wider
 * than its parent. GONE children are skipped in both passes, but the even and odd test uses the
 * raw child index. sliderWidth is set from package code and is 0 until then.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PanelSliderBody extends ViewGroup {

    private int sliderWidth;

    // Constructors - -------------------------------------------------------------------------------------------------------

    public PanelSliderBody(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public PanelSliderBody(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelSliderBody(final Context context) {
        super(context);
    }

    // Layout manager overrides- --------------------------------------------------------------------------------------------

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int right = 0;
        // Every child gets the view's full height, whatever height it measured.
        int childHeight = b - t;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // Each child starts where the previous visible child ended, beginning at 0.
            child.layout(right, 0, right + childWidth, childHeight);
            right += childWidth;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Built once for all even children, so a sliderWidth of 0 gives them zero width.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(sliderWidth, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // even children get exactly the slider width
            if ((i & 1) == 0) {
                child.measure(childWidthMeasureSpec, heightMeasureSpec);
            } else {
                // Odd children are measured against this view's own specs, minus padding.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int height = child.getMeasuredHeight();
            if (height > maxHeight) {
                maxHeight = height;
            }
            totalWidth += child.getMeasuredWidth();
        }
        // resolveSize clamps the summed width and tallest height to the given specs.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    /**
     * Applies on the next measure; no layout is requested here.
     */
    void setSliderWidth(int sliderWidth) {
        this.sliderWidth = sliderWidth;
    }

}
