/*
 * Abstract view that keeps its own scroll position in the public scrollX/scrollY fields, bounded
 * by the extents that subclasses report through getMaxScrollX and getMaxScrollY. A finger drag
 * goes through scrollBy into scrollTo, which clamps the position and requests a redraw. When the
 * finger lifts fast enough, the Scroller is started as a fling, and computeScroll then feeds its
 * positions back through scrollTo on each frame. The scrollbar callbacks report the same fields,
 * and the page sizes follow the view size only on devices with a touch screen.
 */
package com.fenlerel.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Base view implementing scrollable buffer with onTouch listener, fling support and scrollbar support.
 */
public abstract class ScrollView extends View {
	/**
	 * Fallback size in pixels, used both for an UNSPECIFIED measure spec and for the initial page
	 * width and height.
	 */
	private static final int DEFAULT_SIZE = 20;

	private Scroller scroller;
	private VelocityTracker velocityTracker;

	private float lastTouchY;
	private float lastTouchX;
	// current scroll position in document pixels
	public int scrollX;
	public int scrollY;
	public int scrollPageWidth;
	public int scrollPageHeight;

	public boolean hasNoTouchScreen;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);

		// True when the device configuration reports that no touch screen is required; in that
		// case onSizeChanged leaves the page sizes at DEFAULT_SIZE.
		hasNoTouchScreen = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqTouchScreen == Configuration.TOUCHSCREEN_NOTOUCH;

		scrollPageWidth = DEFAULT_SIZE;
		scrollPageHeight = DEFAULT_SIZE;

		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
	}
	
	/**
	 * Reads Build.VERSION.SDK_INT through reflection, so a missing field or any thrown error
	 * yields false instead of an exception.
	 */
	public static boolean isSdkVersionAtLeast5(){
		boolean ret = false;
		try{
			Field verField = Build.VERSION.class.getField("SDK_INT");
			if(verField != null)
				ret = verField.getInt(null) >= 5;
		}catch(Throwable e){
		}

		return ret;
	}

	public abstract int getMaxScrollX();
	public abstract int getMaxScrollY();

	/**
	 * The last valid position is max minus one, the same upper bound that clampScrollPosition
	 * enforces, so at that position this returns false.
	 */
	public boolean canScrollDown() {
		return scrollY < getMaxScrollY() - 1;
	}

	public boolean canScrollLeft() {
		return scrollX > 0;
	}

	public boolean canScrollRight() {
		return scrollX < getMaxScrollX() - 1;
	}

	public boolean canScrollUp() {
		return scrollY > 0;
	}

	public boolean isHorizontallyScrollable() {
		return getMaxScrollX() > 0;
	}

	public boolean isVerticallyScrollable() {
		return getMaxScrollY() > 0;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return scrollX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getMaxScrollX();
	}

	/**
	 * Called during drawing; while a fling is running, each call moves to the Scroller's current
	 * point and asks for another frame, so the animation keeps itself going until
	 * computeScrollOffset returns false.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Used for vertical scrollbar support
	 */
	@Override
	protected int computeVerticalScrollOffset() {
		return scrollY;
	}

	/**
	 * Used for vertical scrollbar support
	 */
	@Override
	protected int computeVerticalScrollRange() {
		return getMaxScrollY();
	}

	/**
	 * Upper bounds are applied before lower bounds so that an empty extent still ends at zero. For
	 * example, with a max of 100, scrollX 150 becomes 99; with a max of 0, it becomes -1 and is
	 * then raised to 0.
	 */
	protected void clampScrollPosition() {
		int newScrollX = getMaxScrollX();
		if (scrollX >= newScrollX) {
			scrollX = newScrollX - 1;
		}

		int newScrollY = getMaxScrollY();
		if (scrollY >= newScrollY) {
			scrollY = newScrollY - 1;
		}
		
		if (scrollX < 0) {
			scrollX = 0;
		}

		if (scrollY < 0) {
			scrollY = 0;
		}
	}
	
	/**
	 * The Scroller limits the fling to 0..max; the final step past max minus one is cut back by
	 * the clamp in scrollTo.
	 */
	public void fling(int velocityX, int velocityY) {
		scroller.fling(scrollX, scrollY, velocityX, velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
		invalidate();
	}

	/**
	 * AT_MOST is treated like EXACTLY, so the view takes all of the space it is offered; only an
	 * UNSPECIFIED spec falls back to 20 px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int width;
		switch (specMode) {
			case MeasureSpec.UNSPECIFIED:
				width = DEFAULT_SIZE;
				break;
			case MeasureSpec.AT_MOST:
			case MeasureSpec.EXACTLY:
				width = specSize;
				break;
			default:
				width = 0; // will never happen
		}

		int specMode2 = MeasureSpec.getMode(heightMeasureSpec);
		int specSize2 = MeasureSpec.getSize(heightMeasureSpec);
		int height;
		switch (specMode2) {
			case MeasureSpec.UNSPECIFIED:
				height = DEFAULT_SIZE;
				break;
			case MeasureSpec.AT_MOST:
			case MeasureSpec.EXACTLY:
				height = specSize2;
				break;
			default:
				height = 0; // will never happen
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A page is the visible size less 5 px; for example, a 480×800 view gives pages of
		// 475×795.
		if (!hasNoTouchScreen) {
			scrollPageWidth = w - 5;
			scrollPageHeight = h - 5;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float y = event.getY();
		final float x = event.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// A new touch stops any running fling, so touching the screen halts the content at
				// its current spot.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}

				lastTouchY = y;
				lastTouchX = x;
				break;
			}

			case MotionEvent.ACTION_MOVE:
				// The delta is the previous position minus the new one: moving the finger up by 10
				// px gives +10 and scrolls the content down. The cast drops any fraction of a
				// pixel.
				final int deltaY = (int)(lastTouchY - y);
				lastTouchY = y;
				final int deltaX = (int)(lastTouchX - x);
				lastTouchX = x;

				scrollBy(deltaX, deltaY);
				break;

			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				// A unit of 1000 gives velocities in pixels per second, the unit the fling
				// threshold is compared against.
				velocityTracker.computeCurrentVelocity(1000);
				final int yVelocity = (int)velocityTracker.getYVelocity();
				final int xVelocity = (int)velocityTracker.getXVelocity();

				if (Math.abs(xVelocity) > ViewConfiguration.getMinimumFlingVelocity()
						|| Math.abs(yVelocity) > ViewConfiguration.getMinimumFlingVelocity()) {
					// The velocities are negated for the same reason the drag delta is reversed:
					// the scroll position moves against the finger.
					fling(-xVelocity, -yVelocity);
				}

				// The tracker is recycled after each gesture, and the next ACTION_DOWN obtains a
				// fresh one.
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				break;
		}

		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
    }

	@Override
	public void scrollBy(int x, int y) {
		scrollTo(scrollX + x, scrollY + y);
	}

	/**
	 * Does not call the superclass, so View's built-in scroll offset is left unchanged and the
	 * position exists only in scrollX/scrollY. A redraw is posted only when clamping leaves a
	 * different position.
	 */
	@Override
	public void scrollTo(int x, int y) {
		final int oldX = scrollX;
		final int oldY = scrollY;

		scrollX = x;
		scrollY = y;

		clampScrollPosition();

		if (scrollX != oldX || scrollY != oldY) {
			postInvalidate();
		}
	}
}
