/*
 * Scrolls horizontally through pages held in the view with id body, treating every second body
 * child (indices 0, 2, 4, …) as a page and snapping to a page edge when a touch gesture ends.
 * currentPage holds that even child index, and the public methods and the header convert it with
 * >>1 and <<1. onLayout measures bodyOffset, the body's left offset inside the slider, and the
 * scroll calculations subtract it from getScrollX() to work in body-child coordinates. Scroll
 * changes drive updateHeader, header taps call scrollToPage, and focus handling is limited to the
 * current page's subtree.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;

public class PanelSlider extends HorizontalScrollView implements ViewTreeObserver.OnTouchModeChangeListener, PanelUpdateListener, Refreshable
{
    /** Told when a page comes into view or goes, and of each layout of the slider. */
    public interface PanelListener
    {
        void onPanelShown();

        void onPanelHidden();

        void onLayoutChanged(View view, int left, int top, int right, int bottom);
    }

    /**
     * Receives the slider's own bounds from onLayout, before the PanelListener is told of the same
     * layout.
     */
    public interface LayoutListener
    {
        void onBodyLayout(View view, int left, int top, int right, int bottom);
    }

    /**
     * Keeps currentPage as the even body child index, not the page number, so restoring passes it
     * straight back to scrollToPage.
     */
    public static class SavedState extends BaseSavedState
    {
        private int currentPage;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel parcel)
        {
            super(parcel);
            // Read in the same order writeToParcel writes: superclass state first, then the page
            // index.
            currentPage = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i)
        {
            super.writeToParcel(parcel, i);
            parcel.writeInt(currentPage);
        }

        private SavedState(Parcelable parcelable)
        {
            super(parcelable);
        }
    }

    /**
     * Created by setHeader with the body child index (header position << 1), so a tap on header
     * child 1 scrolls smoothly to body child 2.
     */
    private class PageClickListener implements OnClickListener
    {
        private final int pageIndex;

        private PageClickListener(int pageIndex)
        {
            this.pageIndex = pageIndex;
        }

        public void onClick(View view)
        {
            scrollToPage(pageIndex, true);
        }
    }

    /**
     * Sum of getLeft() from the body up to this slider, set in onLayout; subtracting it from
     * getScrollX() gives the scroll position in body-child coordinates.
     */
    private int bodyOffset;
    private PanelSliderHeader header;
    /**
     * Body child index of the page in view; always used with getChildAt on the body, and shifted
     * right by one for the page number.
     */
    private int currentPage;
    /**
     * True only while the superclass computes a scroll delta, so getHorizontalFadingEdgeLength can
     * report 0 during that call.
     */
    private boolean computingScrollDelta;
    /**
     * Non-null only between the first touch event and ACTION_UP or ACTION_CANCEL; onLayout reads
     * it to tell whether a gesture is in progress.
     */
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private LayoutListener layoutListener;
    private PanelListener panelListener;

    public PanelSlider(Context context)
    {
        super(context);
        init();
    }

    public PanelSlider(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PanelSlider(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns the index of the first page child (every second child of the body)
     * whose right edge lies beyond the current scroll position, or -1 if none.
     */
    private int findCurrentChildIndex()
    {
        View body = findViewById(R.id.body);
        if (!(body instanceof ViewGroup))
        {
            return -1;
        }
        ViewGroup bodyGroup = (ViewGroup) body;
        int absoluteScrollX = getScrollX();
        // Example: scrollX 360 with bodyOffset 10 gives 350; with pages at 0..300 and 310..610,
        // child 0 ends before 350, so child 2 is returned.
        int childScrollX = absoluteScrollX - bodyOffset;
        int childCount = getPageCount(bodyGroup);
        // Steps by 2 because odd children are not pages.
        for (int i = 0; i < childCount; i+=2)
        {
            View child = bodyGroup.getChildAt(i);
            if (childScrollX < child.getRight())
            {
                return i;
            }
        }
        return -1;
    }

    private void refreshHeader()
    {
        updateHeader();
    }

    /**
     * Finds the page at the left of the viewport and, when the next page already takes more of the
     * viewport than the current one, names that page as the second selection; both indices go to
     * the header as page numbers.
     */
    private void updateHeader()
    {
        if (header != null)
        {
            int currentChildIndex = findCurrentChildIndex();
            if (currentChildIndex >= 0)
            {
                ViewGroup bodyGroup = (ViewGroup) findViewById(R.id.body);
                int absoluteScrollX = getScrollX();
                int childScrollX = absoluteScrollX - bodyOffset;
                View currentChild = bodyGroup.getChildAt(currentChildIndex);
                // Left edge of the current page relative to the viewport; zero or negative,
                // because the page's right edge lies past the scroll position.
                int curLeft = currentChild.getLeft() - childScrollX;
                int nextLeft = 0;
                int nextChildIndex = currentChildIndex;
                int childCount = getPageCount(bodyGroup);
                if (currentChildIndex + 2 < childCount)
                {
                    View nextChild = bodyGroup.getChildAt(currentChildIndex + 2);
                    nextLeft = nextChild.getLeft() - childScrollX;
                    int curRight = currentChild.getRight() - childScrollX;
                    // getWidth() - nextLeft is how much of the next page is visible, and curRight
                    // is how much of the current one is; the next page is chosen only when it
                    // shows more and its left edge is on screen.
                    if (curRight < getWidth() - nextLeft && nextLeft >= 0)
                    {
                        nextChildIndex = currentChildIndex + 2;
                    }
                }
                header.setSelection(currentChildIndex >> 1, curLeft, nextLeft, nextChildIndex >> 1);
            }
        }
    }

    private void init()
    {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * Picks the page to settle on from the release velocity in pixels per second, then scrolls
     * smoothly so that page's left edge meets the viewport's left edge.
     */
    private void snapToPage(int velocityX)
    {
        int currentChildIndex = findCurrentChildIndex();
        if (currentChildIndex < 0)
        {
            return;
        }
        int absoluteScrollX = getScrollX();
        int childScrollX = absoluteScrollX - bodyOffset;
        ViewGroup bodyGroup = (ViewGroup) findViewById(R.id.body);
        int childCount = getPageCount(bodyGroup);
        View currentChildToShow = bodyGroup.getChildAt(currentChildIndex);
        int childIndexToShow;

        // A fast release moves by one page in the swipe's direction; a slow one settles on
        // whichever page shows more.
        if (Math.abs(velocityX) >= minFlingVelocity)
        {
            // Negative velocity means the content was dragged left, towards the next page.
            if (velocityX < 0)
            {
                // next
                if (currentChildIndex + 2 < childCount)
                {
                    childIndexToShow = currentChildIndex + 2;
                }
                else
                {
                    childIndexToShow = currentChildIndex;
                }
            }
            else if (currentChildIndex < 2 || currentChildToShow.getLeft() - childScrollX < 0)
            {
                // stay at current page
                childIndexToShow = currentChildIndex;
            }
            else
            {
                childIndexToShow = currentChildIndex - 2;
            }
        }
        else
        {
            if (currentChildIndex + 2 < childCount)
            {
                View nextChild = bodyGroup.getChildAt(currentChildIndex + 2);
                int curRight = currentChildToShow.getRight() - childScrollX;
                // Visible width of the next page. Example: width 300, pages at 0..300 and
                // 300..600, childScrollX 200: curRight is 100 and remainingWidth 200, so the next
                // page is chosen.
                int remainingWidth = childScrollX + getWidth() - nextChild.getLeft();
                if (curRight < remainingWidth)
                {
                    childIndexToShow = currentChildIndex + 2;
                }
                else
                {
                    childIndexToShow = currentChildIndex;
                }
            }
            else
            {
                childIndexToShow = currentChildIndex;
            }
        }
        if (currentChildIndex != childIndexToShow)
        {
            currentChildToShow = bodyGroup.getChildAt(childIndexToShow);
        }
        int absoluteChildScrollX = bodyOffset + currentChildToShow.getLeft();
        smoothScrollTo(absoluteChildScrollX, 0);
        // Listeners hear hidden then shown only when the target page differs from currentPage.
        boolean shown = currentPage != childIndexToShow;
        currentPage = childIndexToShow;
        if (shown && panelListener != null)
        {
            panelListener.onPanelHidden();
            panelListener.onPanelShown();
        }
    }

    /**
     * Counts children up to and including the last one that is not GONE; GONE children between
     * visible ones still count. Example: visible, GONE, visible, GONE, GONE gives 5 - 2 = 3.
     */
    private int getPageCount(ViewGroup bodyGroup)
    {
        int childCount = bodyGroup.getChildCount();
        int invisibleCount = 0;
        for (int i = 0; i < childCount; i++)
        {
            View child = bodyGroup.getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                ++invisibleCount;
            }
            else
            {
                // Resets the run so only trailing GONE children are subtracted.
                invisibleCount = 0;
            }
        }
        return childCount - invisibleCount;
    }

    /**
     * Scrolls so the given body child's left edge meets the viewport's left edge; an index past
     * the end is clamped to the last counted child, and with no counted children it returns false
     * without scrolling.
     */
    private boolean scrollToPage(int childIndex, boolean smooth)
    {
        View body = findViewById(R.id.body);
        if (!(body instanceof ViewGroup))
        {
            return false;
        }
        ViewGroup bodyGroup = (ViewGroup) body;
        if (childIndex >= getPageCount(bodyGroup))
        {
            childIndex = getPageCount(bodyGroup) - 1;
        }
        if (childIndex >= 0 && childIndex < getPageCount(bodyGroup))
        {
            View childToShow = bodyGroup.getChildAt(childIndex);
            int absoluteChildScrollX = bodyOffset + childToShow.getLeft();
            if (smooth)
            {
                smoothScrollTo(absoluteChildScrollX, 0);
            }
            else
            {
                scrollTo(absoluteChildScrollX, 0);
            }
            boolean shown = currentPage != childIndex;
            currentPage = childIndex;
            // A jump without animation changes currentPage silently, as onLayout and state restore
            // do.
            if (shown && smooth && panelListener != null)
            {
                panelListener.onPanelHidden();
                panelListener.onPanelShown();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPanelUpdated()
    {
        updateHeader();
    }

    public int getCurrentPage()
    {
        // Example: body child 4 is page 2.
        return currentPage >> 1;
    }

    public void setPanelListener(PanelListener panelListener)
    {
        this.panelListener = panelListener;
    }

    @Override
    public void refresh()
    {
        onPanelUpdated();
    }

    public void setLayoutListener(LayoutListener layoutListener)
    {
        this.layoutListener = layoutListener;
    }

    /**
     * Moves click handling from the old header's children to the new header's; header child i is
     * bound to body child i << 1.
     */
    public void setHeader(PanelSliderHeader header)
    {
        PanelSliderHeader oldHeader = this.header;
        this.header = header;

        if (oldHeader != null)
        {
            for (int i = 0, count = oldHeader.getChildCount(); i < count; ++i)
            {
                View child = oldHeader.getChildAt(i);
                child.setOnClickListener(null);
            }
        }

        if (header != null)
        {
            for (int i = 0, count = header.getChildCount(); i < count; ++i)
            {
                View child = header.getChildAt(i);
                child.setOnClickListener(new PageClickListener(i << 1));
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode)
    {
        View body = findViewById(R.id.body);
        if (body instanceof ViewGroup)
        {
            ViewGroup bodyGroup = (ViewGroup) body;
            // Only the current page offers focusable views, so focus search never lands on a page
            // that is scrolled away.
            View currentChild = bodyGroup.getChildAt(currentPage);
            currentChild.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public boolean arrowScroll(int direction)
    {
        // disallow arrow scroll in this panel
        return false;
    }

    /**
     * The flag makes the fading edge count as zero while the superclass works out how far to
     * scroll to show a focused rectangle.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
    {
        computingScrollDelta = true;
        int delta = super.computeScrollDeltaToGetChildRectOnScreen(rect);
        computingScrollDelta = false;
        return delta;
    }

    @Override
    public View findFocus()
    {
        View body = findViewById(R.id.body);
        if (body instanceof ViewGroup)
        {
            ViewGroup bodyGroup = (ViewGroup) body;
            View currentChild = bodyGroup.getChildAt(currentPage);
            return currentChild.findFocus();
        }
        else
        {
            return null;
        }
    }

    /**
     * When the body is a PanelSliderBody, a newly focusable view is passed on only if the current
     * page is one of its ancestors; other body types pass every view through.
     */
    @Override
    public void focusableViewAvailable(View newFocus)
    {
        View body = findViewById(R.id.body);
        if (body instanceof PanelSliderBody)
        {
            PanelSliderBody panelSliderBody = (PanelSliderBody) body;
            View currentPageView = panelSliderBody.getChildAt(currentPage);
            boolean descendant = false;
            // only accept views that belong to the current page
            ViewParent parent = newFocus.getParent();
            while (parent != null)
            {
                if (parent == currentPageView)
                {
                    descendant = true;
                    break;
                }
                parent = parent.getParent();
            }
            if (!descendant)
            {
                return;
            }
        }
        super.focusableViewAvailable(newFocus);
    }

    @Override
    public boolean fullScroll(int direction)
    {
        // disallow full scroll in this panel
        return false;
    }

    @Override
    public int getHorizontalFadingEdgeLength()
    {
        if (computingScrollDelta)
        {
            return 0;
        }
        else
        {
            return super.getHorizontalFadingEdgeLength();
        }
    }

    /**
     * Registers for touch mode changes while attached; onDetachedFromWindow removes the same
     * listener, so the two must stay paired.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null)
        {
            observer.addOnTouchModeChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null)
        {
            observer.removeOnTouchModeChangeListener(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Recomputed on each layout because the body's position can change; scrollToPage below
        // reads it, so this must come first.
        bodyOffset = 0;
        View child = findViewById(R.id.body);
        if (child != null)
        {
            // Walks up from the body, adding each ancestor's left offset until the slider is
            // reached; the body is assumed to be a descendant of this slider.
            while (child != this)
            {
                bodyOffset += child.getLeft();
                child = (View) child.getParent();
            }
        }
        if (velocityTracker == null)
        {
            // do not snap to the page while a touch gesture is in progress
            scrollToPage(currentPage, false);
        }
        if (layoutListener != null)
        {
            layoutListener.onBodyLayout(this, l, t, r, b);
        }
        if (panelListener != null)
        {
            panelListener.onLayoutChanged(this, l, t, r, b);
        }
    }

    /**
     * Gives the body the slider width before the superclass measures children, so page widths can
     * be sized from it; an UNSPECIFIED width carries no usable size and is skipped.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
        {
            View body = findViewById(R.id.body);
            if (body instanceof PanelSliderBody)
            {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                PanelSliderBody panelSliderBody = (PanelSliderBody) body;
                panelSliderBody.setSliderWidth(width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // The cast assumes the state came from onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        scrollToPage(savedState.currentPage, false);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll step, whether from dragging, fling or smoothScrollTo, updates the header.
        refreshHeader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        boolean handled;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, limited to the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Up and cancel events are not passed to the superclass, so its own fling does not
                // run and snapToPage decides where the scroll ends.
                snapToPage((int) velocityTracker.getXVelocity());
                velocityTracker.recycle();
                // Clearing the tracker marks the gesture as finished for onLayout.
                velocityTracker = null;
                handled = true;
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }
        return handled;
    }

    @Override
    public void onTouchModeChanged(boolean isInTouchMode)
    {
        // On leaving touch mode, focus is dropped unless it sits in the current page.
        if (!isInTouchMode && getFocusedChild() != null)
        {
            // in keypad mode, drop focus that is not on the current page
            View body = findViewById(R.id.body);
            if (body instanceof ViewGroup)
            {
                ViewGroup bodyGroup = (ViewGroup) body;
                View child = bodyGroup.getChildAt(currentPage);
                if (bodyGroup.getFocusedChild() != child)
                {
                    clearFocus();
                }
            }
        }
    }

    @Override
    public boolean pageScroll(int direction)
    {
        // disallow page scroll in this panel
        return false;
    }

    public void setCurrentPage(int pageIndex, boolean smooth)
    {
        // Example: page 3 becomes body child 6.
        scrollToPage(pageIndex << 1, smooth);
    }
}
