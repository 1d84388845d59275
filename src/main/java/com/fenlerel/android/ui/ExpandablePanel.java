package com.fenlerel.android.ui;

import com.fenlerel.ubreader_west.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;


/**
 * A layout that arranges its children in an expandable panel. The panel has two parts: the handle view,
 * which behaves as a button, and the content view, which is shown at its full height when the panel is
 * expanded and at the collapsed height otherwise. Clicking the panel (either on the Handle view or the
 * Content view) toggles the expanded state.<br />
 * The collapsed height can be set with {@link #setCollapsedHeight(int)}.
 * The <code>handle</code> and <code>content</code> attributes of this view
 * must refer to views that are contained within, but do not need to be direct children. An optional
 * wrapper view can also be referred to.<br />
 * The ExpandablePanel does not provide any means to hide its contents programmatically; it only
 * toggles between two panel heights: collapsed and expanded (full content view). If the measured
 * content is shorter than the collapsed height, the optional wrapper view is hidden and the content
 * is shown at its full height.<br/>
 * The view uses a Listener to notify other objects that it has been toggled
 * (see {@link ExpandablePanel.ExpandListener}).
 */
public class ExpandablePanel extends LinearLayout {
    /**
     * handleId and contentId are never 0 once the constructor returns. optionalChildId stays 0
     * unless the boolean attribute at index 4 is true.
     */
    final private int handleId;
    final private int contentId;
    final private int optionalChildId;
    final private boolean hasOptionalChild;
    
    private View handleView;
    private View contentView;
    private ViewGroup wrapperView;
    /**
     * The panel starts collapsed, matching updateView, which sets the content height to
     * collapsedHeight.
     */
    private boolean expanded = false;
    private int collapsedHeight = 0;
    /**
     * This is refreshed on every measure pass and is the expanded target height for the toggle
     * animation.
     */
    private int contentHeight = 0;
    private int animationDuration = 0;
    private ExpandListener mListener = new NoOpExpandListener();

    // The listener interface for receiving Expand/Collapse events
    public interface ExpandListener {
        public void onExpand(View handle, View content);
        public void onCollapse(View handle, View content);
    }

    /* No Op Listener */
    private class NoOpExpandListener implements ExpandListener {
        @Override
        public void onExpand(View handle, View content) {
            // NO-OP
        }

        @Override
        public void onCollapse(View handle, View content) {
            // NO-OP
        }
    }
    
    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);
        // getDimension returns pixels and the cast drops the fraction. Defaults are 0 px for the
        // collapsed height and 100 ms for the duration.
        collapsedHeight = (int) a.getDimension(R.styleable.ExpandablePanel_panelCollapsedHeight, 0.0f);
        animationDuration = a.getInteger(R.styleable.ExpandablePanel_panelAnimationDuration, 100);
        
        handleId = a.getResourceId(R.styleable.ExpandablePanel_panelHandle, 0);
        if (handleId == 0) {
            throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
        }
        
        contentId = a.getResourceId(R.styleable.ExpandablePanel_panelContent, 0);
        if(contentId == 0){
        	throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
        }
        
        // The wrapper id is kept only when the boolean attribute enables it. Otherwise
        // onFinishInflate never looks the wrapper up.
        int optionalId = a.getResourceId(R.styleable.ExpandablePanel_panelOptionalChild, 0);
        hasOptionalChild = a.getBoolean(R.styleable.ExpandablePanel_panelHasOptionalChild, false);
        if(hasOptionalChild){
        	optionalChildId = optionalId;
        }else{
        	optionalChildId = 0;
        }
        
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation, so the lookups happen here and not in the
        // constructor. findViewById searches the whole subtree, so these views need not be direct
        // children.
        handleView = findViewById(handleId);
        if (handleView == null) {
            throw new IllegalArgumentException("The handle attribute is must refer to an" + " existing child.");
        }
        
        if(optionalChildId != 0){
        	// wrapperView may stay null if no child has this id. Every later use checks for null.
        	wrapperView = (ViewGroup) findViewById(optionalChildId);
        }
        
        contentView = findViewById(contentId);
        if (contentView == null) {
            throw new IllegalArgumentException("The content attribute must refer to an" + " existing child.");
        }

        // updateView uses both views, so it runs only after both null checks.
        updateView();
    }

    /**
     * Animates the height of the content view from a start height to an end height.
     */
    private class HeightAnimation extends Animation {
        final int startHeight;
        final int heightDelta;

        /**
         * heightDelta is negative when collapsing. For example, start 300 and end 100 give -200,
         * so at interpolatedTime 0.5 the height is 200.
         */
        public HeightAnimation(int startHeight, int endHeight) {
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.height = (int) (startHeight + heightDelta * interpolatedTime);
            contentView.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
    
    private class ToggleClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            Animation a;
            // The direction comes from the state before the click. expanded is flipped only after
            // the animation has started.
            if (expanded) {
                a = new HeightAnimation(contentHeight, collapsedHeight);
                mListener.onCollapse(handleView, contentView);
            } else {
                a = new HeightAnimation(collapsedHeight, contentHeight);
                mListener.onExpand(handleView, contentView);
            }

            a.setDuration(animationDuration);

            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // The height is 0 here when collapsedHeight is 0, because updateView copies it into
            // the layout params.
            if (lp.height == 0) {
                // Start the animation from one pixel when the content has no height yet
                lp = contentView.getLayoutParams();
                lp.height = 1;
                contentView.setLayoutParams(lp);
                contentView.requestLayout();
            }

            contentView.startAnimation(a);
            expanded = !expanded;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Initial master container measurement
         contentView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
         contentHeight = contentView.getMeasuredHeight();

        /*
         * The content is shorter than the collapsed height: hide the wrapper view
         * and show the content at its full height
         */
        if (contentHeight < collapsedHeight) {
            if (wrapperView != null) {
                wrapperView.setVisibility(View.GONE);
            }
            contentView.setOnClickListener(null);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(lp);
        } else if (wrapperView != null) {
            wrapperView.setVisibility(View.VISIBLE);
        }

        // super runs last so that children are measured with the layout params set just above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The animation duration in milliseconds. Defaults to 100 ms when not set in the layout.
     *
     * @param duration in milliseconds.
     */
    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    /**
     * The height of the panel when it's collapsed, expressed in number of pixels,
     * if the contentView is higher than this value.
     *
     * @param pixels the height in pixels.
     */
    public void setCollapsedHeight(int pixels) {
        // This only stores the value. It takes effect at the next updateView call or toggle
        // animation.
        collapsedHeight = pixels;
    }

    /**
     * Register a callback to be invoked when this expandable view is expanded or collapsed
     *
     * @param listener The callback that will run
     */
    public void setOnExpandListener(ExpandListener listener) {
        mListener = listener;
    }

    /**
     * Resets the content to the collapsed height and attaches one new toggle listener to both the
     * handle and the content. The expanded flag is left as it is.
     */
    public void updateView(){
    	ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.height = collapsedHeight;
        contentView.setLayoutParams(lp);
        ToggleClickListener toggle = new ToggleClickListener();
        /* The toggle listener is attached to the handle and content view */
        handleView.setOnClickListener(toggle);
        contentView.setOnClickListener(toggle);
    }
}
