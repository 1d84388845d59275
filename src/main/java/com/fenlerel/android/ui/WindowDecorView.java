/*
 * Sizes a FrameLayout window container against optional per-orientation width and height limits
 * read from the WindowSizes attributes, and pads it by the system window insets. The constructors
 * fill eight TypedValue fields once through readWindowSizes, and onMeasure reads them on every
 * pass, picking the portrait or landscape set from the current display metrics. Measuring runs in
 * two steps: the min values become exact sizes before the first measure, then the max values cap
 * whatever the first measure produced, with a second measure only when a cap applied. The menu
 * callbacks handle nothing: each returns false or does nothing.
 */
package com.fenlerel.android.ui;

import com.fenlerel.ubreader_west.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;


public class WindowDecorView extends FrameLayout implements MenuPresenter.Callback,
        MenuBuilder.Callback {

    /**
     * Each field stays null unless its attribute is present, and onMeasure treats null or
     * TYPE_NULL as "no limit" for that dimension and orientation.
     */
    private TypedValue maxWidthLandscape;
    private TypedValue maxWidthPortrait;
    private TypedValue maxHeightLandscape;
    private TypedValue maxHeightPortrait;
    private TypedValue minWidthLandscape;
    private TypedValue minWidthPortrait;
    private TypedValue minHeightPortrait;
    private TypedValue minHeightLandscape;

    /**
     * Copies raw TypedValues rather than resolved pixels, so fractions and dimensions are turned
     * into pixels at measure time against the screen size current then.
     */
    private void readWindowSizes(Context context, AttributeSet attrs) {
        TypedArray array;

        // Without an AttributeSet, only the values from the context's theme are read.
        if (attrs != null) {
            array = context.obtainStyledAttributes(attrs,
                    R.styleable.WindowSizes, 0, 0);
        } else {
            array = context.obtainStyledAttributes(R.styleable.WindowSizes);
        }

        if (array.hasValue(R.styleable.WindowSizes_maxWidthLandscape)) {
            maxWidthLandscape = new TypedValue();
            array.getValue(R.styleable.WindowSizes_maxWidthLandscape,
                    maxWidthLandscape);
        }

        if (array.hasValue(R.styleable.WindowSizes_maxWidthPortrait)) {
            maxWidthPortrait = new TypedValue();
            array.getValue(R.styleable.WindowSizes_maxWidthPortrait, maxWidthPortrait);
        }

        if (array.hasValue(R.styleable.WindowSizes_maxHeightLandscape)) {
            maxHeightLandscape = new TypedValue();
            array.getValue(R.styleable.WindowSizes_maxHeightLandscape,
                    maxHeightLandscape);
        }

        if (array.hasValue(R.styleable.WindowSizes_maxHeightPortrait)) {
            maxHeightPortrait = new TypedValue();
            array.getValue(R.styleable.WindowSizes_maxHeightPortrait, maxHeightPortrait);
        }

        if (array.hasValue(R.styleable.WindowSizes_minWidthLandscape)) {
            minWidthLandscape = new TypedValue();
            array.getValue(R.styleable.WindowSizes_minWidthLandscape, minWidthLandscape);
        }

        if (array.hasValue(R.styleable.WindowSizes_minWidthPortrait)) {
            minWidthPortrait = new TypedValue();
            array.getValue(R.styleable.WindowSizes_minWidthPortrait, minWidthPortrait);
        }

        if (array.hasValue(R.styleable.WindowSizes_minHeightPortrait)) {
            minHeightPortrait = new TypedValue();
            array.getValue(R.styleable.WindowSizes_minHeightPortrait, minHeightPortrait);
        }

        if (array.hasValue(R.styleable.WindowSizes_minHeightLandscape)) {
            minHeightLandscape = new TypedValue();
            array
                    .getValue(R.styleable.WindowSizes_minHeightLandscape,
                            minHeightLandscape);
        }

        // The TypedArray must be recycled after the last getValue call, since the copied
        // TypedValues are all that is kept.
        array.recycle();
    }

    public WindowDecorView(Context context) {
        super(context);
        readWindowSizes(context, null);
    }

    /**
     * Replaces any existing padding with the insets, and returning true marks the insets as
     * consumed by this view.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        this.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // first - impose the minimum width and the minimum height for
        // accurate measuring of the wrapping content
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        // A square screen counts as landscape because the comparison is strict.
        final boolean isPortrait = screenWidth < screenHeight;

        boolean widthChanged = false;
        boolean heightChanged = false;
        boolean needsRemeasure = false;

        // lets first read the impositions

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an AT_MOST spec is forced; EXACTLY and UNSPECIFIED specs pass through untouched by
        // the min values. Example: screen width 1080 and a min width of 50% gives
        // getFraction(1080, 1080) = 540, and an AT_MOST 1000 spec becomes EXACTLY min(540, 1000) =
        // 540.
        if (widthMode == MeasureSpec.AT_MOST) {
            TypedValue typedValue = isPortrait ? minWidthPortrait : minWidthLandscape;
            if (typedValue != null && typedValue.type != TypedValue.TYPE_NULL) {
                int maxWidthValue = 0;
                switch (typedValue.type) {
                    case TypedValue.TYPE_FRACTION:
                        maxWidthValue = (int) typedValue.getFraction(screenWidth, screenWidth);
                        break;
                    case TypedValue.TYPE_DIMENSION:
                        maxWidthValue = (int) typedValue.getDimension(dm);
                        break;
                }

                // A value of zero or below, or a type other than fraction or dimension, leaves the
                // spec and widthChanged untouched.
                if (maxWidthValue > 0) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(maxWidthValue,
                            MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY);
                    widthChanged = true;
                }
            }
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            TypedValue typedValue = isPortrait ? minHeightPortrait : minHeightLandscape;
            if (typedValue != null && typedValue.type != TypedValue.TYPE_NULL) {
                int maxHeightValue = 0;
                switch (typedValue.type) {
                    case TypedValue.TYPE_FRACTION:
                        maxHeightValue = (int) typedValue.getFraction(screenHeight, screenHeight);
                        break;
                    case TypedValue.TYPE_DIMENSION:
                        maxHeightValue = (int) typedValue.getDimension(dm);
                        break;
                }

                if (maxHeightValue > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(maxHeightValue,
                                    MeasureSpec.getSize(heightMeasureSpec)),
                            MeasureSpec.EXACTLY);
                    heightChanged = true;
                }
            }
        }

        // First measure, with any min sizes already fixed as exact specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int actualWidth = getMeasuredWidth();
        final int actualHeight = getMeasuredHeight();

        // Both specs are rebuilt as EXACTLY the measured sizes, so a second measure changes only
        // the dimension that gets capped below and keeps the other at its first result.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY);

        // now, if a limit is defined for a dimension that was not imposed above and the actual
        // measurement is greater than that limit - update the measure specs to impose it and
        // re-measure the view

        if (!widthChanged) {
            // A dimension already fixed by its min value is never checked against its max value.
            // Example: measured width 900 with a max width of 720 px gives an EXACTLY 720 spec and
            // sets needsRemeasure.
            if (widthMode == MeasureSpec.AT_MOST) {
                TypedValue typedValue = isPortrait ? maxWidthPortrait : maxWidthLandscape;
                if (typedValue != null && typedValue.type != TypedValue.TYPE_NULL) {
                    int maxWidthValue = 0;
                    switch (typedValue.type) {
                        case TypedValue.TYPE_FRACTION:
                            maxWidthValue = (int) typedValue
                                    .getFraction(screenWidth, screenWidth);
                            break;
                        case TypedValue.TYPE_DIMENSION:
                            maxWidthValue = (int) typedValue.getDimension(dm);
                            break;
                    }

                    if (actualWidth > maxWidthValue) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthValue,
                                MeasureSpec.EXACTLY);
                        needsRemeasure = true;
                    }
                }
            }

        }

        if (!heightChanged) {
            if (heightMode == MeasureSpec.AT_MOST) {
                TypedValue typedValue = isPortrait ? maxHeightPortrait : maxHeightLandscape;
                if (typedValue != null && typedValue.type != TypedValue.TYPE_NULL) {
                    int maxHeightValue = 0;
                    switch (typedValue.type) {
                        case TypedValue.TYPE_FRACTION:
                            maxHeightValue = (int) typedValue
                                    .getFraction(screenHeight, screenHeight);
                            break;
                        case TypedValue.TYPE_DIMENSION:
                            maxHeightValue = (int) typedValue.getDimension(dm);
                            break;
                    }

                    if (actualHeight > maxHeightValue) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightValue,
                                MeasureSpec.EXACTLY);
                        needsRemeasure = true;
                    }
                }
            }
        }

        // The second measure runs only when at least one cap applied, so views within their limits
        // are measured once.
        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public WindowDecorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readWindowSizes(context, attrs);
    }

    public WindowDecorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readWindowSizes(context, attrs);
    }

    /**
     * Returning false leaves sub menu handling to the menu framework.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // sub menus are not handled here
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // do nothing
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // don't intercept
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // do nothing
    }

}
