package com.fenlerel.ui.widgets;

import com.fenlerel.ubreader_west.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;


/**
 * A simple {@link LinearLayout} with maximum width control in density pixels.
 */

public class MaxWidthLinearLayout extends LinearLayout {

    /**
     * The maximum width in density pixels;
     */
    private int maxWidthDp = -1;

    /*
     * @param context Used to resolve the xml properties.
     * @param attrs The XML attributes given to the layout.
     */
    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize styled properties
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);

        maxWidthDp = a.getInt(R.styleable.MaxWidthLinearLayout_maxWidthDp, -1);

        a.recycle();
    }

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    /*
     * Here we do conversion from device independent density point to pixels.
     */
    private int getDensitySize() {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 300 dp at density 1.5 gives 450 px and 301 dp gives
        // 452 px.
        return (int) (maxWidthDp * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Keeps the parent's width mode and caps only the size, so a wider parent still lets this
        // layout measure at most the converted maximum. No maximum leaves the spec untouched.
        if (maxWidthDp >= 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(widthSize, getDensitySize()), widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
