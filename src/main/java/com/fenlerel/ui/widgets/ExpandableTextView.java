package com.fenlerel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.ubreader_west.R;

/**
 * A readonly text view that expands/collapses inline.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /* The default number of lines */
    private static final int DEFAULT_MAX_LINES = 8;
    private static final String TAG = "ExpandableTextView";
    /* The default animation duration */
    private static final int DEFAULT_ANIMATION_DURATION = 300;
    /* The default start alpha of the text while animating */
    private static final float DEFAULT_ALPHA = 0.7f;
    protected TextView textView;
    protected ImageButton toggleButton;
    /**
     * When this is true the text is limited to maxCollapsedLines and clicking animates to
     * collapsedHeight; false shows every line.
     */
    private boolean collapsed = true;
    /* The number of lines shown when collapsed */
    private int maxCollapsedLines;
    private int animationDuration;
    float fadeAlpha;
    /* The drawable to show the expansion */
    private Drawable expandDrawable;
    /* The drawable to show the collapse */
    private Drawable collapseDrawable;

    /* The collapsed height */
    private int collapsedHeight;
    /* The actual text height */
    private int fullTextHeight;
    /* The position whose collapsed state is kept in collapseStates */
    private int mPosition;
    /* Set when the text changes, so that the next measure pass recomputes the heights */
    private boolean needsMeasure;
    private SparseBooleanArray collapseStates;
    boolean interceptTouch;
    int maxHeightOffset;
    /**
     * Sets the visual alpha of a particular view.
     * <p/>
     * This function uses the native implementation when it is available and uses a
     * default Animation instance when not.
     */
    @TargetApi(11)
    static void setViewAlpha(View view, float alpha) {
        // Before API 11, a zero-length AlphaAnimation with fill-after holds the alpha. It replaces
        // any animation already running on that view.
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * Needs a non-null layout, so call it only after the text view has been measured. The height
     * is the top of the line past the last one plus the compound paddings.
     */
    private static int getTextHeight(TextView textView) {
        return textView.getLayout()
                .getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
    }

    private void initViews() {
        textView = (TextView) findViewById(R.id.expandable_text);
        textView.setOnClickListener(this);
        toggleButton = (ImageButton) findViewById(R.id.expand_collapse);
        toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        toggleButton.setOnClickListener(this);
    }

    /**
     * Returns true when the current version is Honeycomb, or a later version.
     */
    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Whether text is collapsed.
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    public CharSequence getText() {
        if (textView == null) {
            return "";
        }

        return textView.getText();
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks while the toggle button is hidden
        if (toggleButton.getVisibility() != View.VISIBLE)
            return;

        collapsed = !collapsed;
        toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);

        // Null until bind is called, so unbound views keep no per-position state.
        if (collapseStates != null) {
            collapseStates.put(mPosition, collapsed);
        }

        // While this is set, onInterceptTouchEvent claims every touch, so the text and the button
        // get no input.
        interceptTouch = true;
        // Animate
        Animation animation;
        if (collapsed) {
            int originalHeight = getHeight();

            animation = new HeightAnimation(this, originalHeight,
                    collapsedHeight);
        } else {
            // Current height plus the hidden part of the text; e.g. view 200, text view 150, full
            // text 400 gives 450.
            int nonCollapsedHeight = getHeight() + fullTextHeight - textView.getHeight();

            animation = new HeightAnimation(this, getHeight(),
                    nonCollapsedHeight);
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // Cancels any running height animation, so a second click starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only measure if the text has changed since the last pass
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            needsMeasure = false;
        }

        int finalHeight = 0;

        int maxLines = maxCollapsedLines;

        // Records the height at the line limit, with the button shown, before the unlimited pass
        // below.
        if (!collapsed) {
            // expand button should be measured in both modes
            toggleButton.setVisibility(VISIBLE);
            textView.setMaxLines(maxLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            finalHeight = getMeasuredHeight();
        }

        // Measure with no line limit and no button to get the real line count.
        toggleButton.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits leaves the button GONE and keeps the old collapsedHeight and
        // fullTextHeight.
        if (textView.getLineCount() <= maxLines) {
            // There are less than maximum lines displayed by default
            return;
        }

        fullTextHeight = getTextHeight(textView);

        // adjust back the number of lines in collapsed mode
        if (collapsed) {
            textView.setMaxLines(maxLines);
        }

        toggleButton.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            textView.post(new ApplyMaxLinesRunnable(this));
            // Height at the line limit with the button visible.
            collapsedHeight = getMeasuredHeight();
        } else {
            collapsedHeight = finalHeight;
        }
    }

    public void setText(CharSequence text) {
        needsMeasure = true;

        textView.setText(text);
        // Empty or null text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_expandableMaxCollapsedLines, DEFAULT_MAX_LINES);
        animationDuration = typedArray.getInt(R.styleable.ExpandableTextView_expandableAnimationDuration, DEFAULT_ANIMATION_DURATION);
        fadeAlpha = typedArray.getFloat(R.styleable.ExpandableTextView_expandableFadeAlpha, DEFAULT_ALPHA);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandableExpandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandableCollapseDrawable);

        if (expandDrawable == null) {
            expandDrawable = getResources().getDrawable(R.drawable.ic_expand_small_holo_light);
        }

        if (collapseDrawable == null) {
            collapseDrawable = getResources().getDrawable(R.drawable.ic_collapse_small_holo_light);
        }

        typedArray.recycle();
    }

    /**
     * No attributes are read here, so maxCollapsedLines and animationDuration stay 0 and both
     * drawables stay null.
     */
    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public void bind(CharSequence text, SparseBooleanArray collapseStates, int position) {
        this.collapseStates = collapseStates;
        this.mPosition = position;

        // Positions with no stored entry default to true, the line-limited state.
        boolean collapsed = collapseStates.get(position, true);
        clearAnimation();

        this.collapsed = collapsed;

        toggleButton.setImageDrawable(this.collapsed ? expandDrawable : collapseDrawable);

        setText(text);
        // Undoes the fixed height left by an earlier HeightAnimation. Layout params must already
        // exist, so the view must be attached to a parent.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /** After the collapsed layout, records how much of the view's height is not the text's. */
    static class ApplyMaxLinesRunnable implements Runnable {
        private final ExpandableTextView view;

        ApplyMaxLinesRunnable(ExpandableTextView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.maxHeightOffset = view.getHeight() - view.textView.getHeight();
        }
    }

    /** Fades the text during the height animation and lets touches through again at its end. */
    static class ExpandAnimationListener implements Animation.AnimationListener {
        private final ExpandableTextView view;

        ExpandAnimationListener(ExpandableTextView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            setViewAlpha(view.textView, view.fadeAlpha);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.clearAnimation();
            view.interceptTouch = false;
            setViewAlpha(view.textView, 1.0f);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    }

    protected class HeightAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View targetView;

        public HeightAnimation(View view, int start, int end) {
            targetView = view;
            startHeight = start;
            endHeight = end;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear step; e.g. from 100 to 300 at 0.25 gives 150.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

            // maxHeightOffset is subtracted so the text view's cap leaves room for the rest of the
            // layout.
            textView.setMaxHeight(newHeight - maxHeightOffset);

            if (Float.compare(fadeAlpha, 1) != 0) {
                // Fades from fadeAlpha up to 1; with 0.7 at 0.5 this gives 0.85. It is skipped
                // when fadeAlpha is exactly 1.
                float alpha = fadeAlpha + (interpolatedTime * (1 - fadeAlpha));
                setViewAlpha(textView, alpha);
            }

            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
