/*
 * Splits its area between two child views separated by a handle that can be dragged. The parts are
 * stacked top to bottom by default, or placed side by side when the orientation attribute selects
 * horizontal. The split is stored in position as a fraction, clamped to [minPosition,
 * maxPosition], of the length left after the handle, and onMeasure and onLayout turn it into pixel
 * sizes. A press on the handle is caught in onInterceptTouchEvent, and onTouchEvent then turns
 * each move into a new fraction. Locking pins the split at 1.0 and disables dragging, and hiding
 * leaves only the first view.
 */
package com.fenlerel.ubreader.mydevice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.ubreader.AppResources;

public class SplitViewLayout extends ViewGroup {
  View firstView;
  View secondView;
  View handleView;

  /**
   * This is the share of the length left after the handle that goes to the first view. The
   * constructor replaces it with 0.33 for horizontal layouts.
   */
  float position = 0.66f;
  float minPosition = 0.0f;
  float maxPosition = 1.0f;
  boolean locked;
  boolean hidden;
  boolean dragging;
  /**
   * This is the gap between the handle's leading edge and the pointer when it was pressed. Each
   * move subtracts it, so the handle keeps its grip point instead of jumping its edge under the
   * finger.
   */
  int dragOffset;

  Rect hitRect = new Rect();

  boolean horizontal = false;

  int handleViewId;
  int firstViewId;
  int secondViewId;

  public SplitViewLayout(Context context) {
    this(context, null);
  }

  /**
   * newPos is the handle's wanted leading edge in pixels. Dividing it by the track length gives
   * the fraction: 490 on a 1000 px tall view with a 20 px handle gives 0.5.
   */
  private void moveHandleTo(int newPos) {
    View handle = handleView;
    if (horizontal) {
      position = (float) newPos / (float) (getWidth() - handle.getWidth());
    } else {
      position = (float) newPos / (float) (getHeight() - handle.getHeight());
    }
    clampPosition();
    requestRelayout();
  }

  private final float getHandlePosition() {
    // A locked layout reports 1.0 without changing position, so the stored split comes back once
    // it is unlocked.
    if (locked) {
      return 1.0f;
    }
    return position;
  }

  private void requestRelayout() {
    requestLayout();
  }

  /**
   * Returns whether position was changed. The minimum is applied before the maximum, so if min
   * exceeds max the position ends at max.
   */
  private boolean clampPosition() {
    boolean result = false;
    if (position < minPosition) {
      position = minPosition;
      result = true;
    }
    if (position > maxPosition) {
      position = maxPosition;
      result = true;
    }
    return result;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
    requestRelayout();
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;

    if (hidden) {
      handleView.setVisibility(View.GONE);
      secondView.setVisibility(View.GONE);
    } else {
      handleView.setVisibility(View.VISIBLE);
      secondView.setVisibility(View.VISIBLE);
    }

    requestRelayout();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // An id of 0 means no id was given. The views then fall back to child order, with the first
    // view, handle and second view at indexes 0, 1 and 2.
    if (firstViewId != 0) {
      firstView = findViewById(firstViewId);
    } else {
      firstView = getChildAt(0);
    }
    if (handleViewId != 0) {
      handleView = findViewById(handleViewId);
    } else {
      handleView = getChildAt(1);
    }
    if (secondViewId != 0) {
      secondView = findViewById(secondViewId);
    } else {
      secondView = getChildAt(2);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    int action = event.getAction();

    float x = event.getX();
    float y = event.getY();

    Rect hitRect = this.hitRect;
    View handleView = this.handleView;
    // The hit rectangle is in this layout's coordinates, which is the same space as the event's x
    // and y.
    handleView.getHitRect(hitRect);

    if (locked) {
      return false;
    }
    // Once a drag has begun, every event is intercepted even after the pointer leaves the handle.
    // Before that, only touches on the handle are taken.
    if (!dragging && !hitRect.contains((int) x, (int) y)) {
      return false;
    }

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        dragging = true;
        handleView.setPressed(true);
        if (horizontal) {
          dragOffset = ((int) x) - handleView.getLeft();
        } else {
          dragOffset = ((int) y) - handleView.getTop();
        }
    }

    return true;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = getLeft();
    int top = getTop();

    // The bounds arrive in the parent's coordinates, but children are placed relative to this
    // view, so the origin is moved to 0,0.
    l -= left;
    t -= top;
    r -= left;
    b -= top;

    if (hidden) {
      firstView.layout(l, t, r, b);
    } else {
      if (horizontal) {
        View handle = handleView;
        int handleWidth = handle.getMeasuredWidth();
        int availableWidth = r - l - handleWidth;
        // The cast truncates. A 1000 px width with a 20 px handle and position 0.33 gives 980
        // available and a handleLeft of 323.
        int handleLeft = (int) (availableWidth * getHandlePosition());

        firstView.layout(l, t, l + handleLeft, b);
        handle.layout(l + handleLeft, t, l + handleLeft + handleWidth, b);
        secondView.layout(l + handleLeft + handleWidth, t, r, b);
      } else {
        View handle = handleView;
        int handleHeight = handle.getMeasuredHeight();
        int availableHeight = b - t - handleHeight;
        int handleTop = (int) (availableHeight * getHandlePosition());

        firstView.layout(l, t, r, t + handleTop);
        handle.layout(l, t + handleTop, r, t + handleTop + handleHeight);
        secondView.layout(l, t + handleTop + handleHeight, r, b);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // The split can only divide a definite size on both axes.
    if (widthSpecMode == MeasureSpec.UNSPECIFIED ||
      heightSpecMode == MeasureSpec.UNSPECIFIED) {
      throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
    }

    if (hidden) {
      firstView.measure(widthMeasureSpec, heightMeasureSpec);
    } else {
      View handle = handleView;
      measureChild(handle, widthMeasureSpec, heightMeasureSpec);

      if (horizontal) {
        // This value holds the width left after the handle. The second view takes what the
        // truncated first width leaves, so the three widths add up to the full width.
        int handleWidth = widthSize - handle.getMeasuredWidth();
        int width = (int) (handleWidth * getHandlePosition());
        firstView.measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        secondView.measure(
          MeasureSpec.makeMeasureSpec(handleWidth - width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
      } else {
        // With a height of 1000, a 20 px handle and position 0.66, 980 px remain. The first view
        // gets 646 (truncated from 646.8) and the second gets 334.
        int handleHeight = heightSize - handle.getMeasuredHeight();
        int height = (int) (handleHeight * getHandlePosition());
        firstView.measure(
          MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        secondView.measure(
          MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(handleHeight - height, MeasureSpec.EXACTLY));
      }
    }

    setMeasuredDimension(widthSize, heightSize);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (dragging) {
      View handleView = this.handleView;
      switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
          int x;
          if (horizontal) {
            // x is the handle's new leading edge on whichever axis is active, so it is not always
            // a horizontal coordinate.
            x = (int) (event.getX() - dragOffset);
          } else {
            x = (int) (event.getY() - dragOffset);
          }
          moveHandleTo(x);
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          dragging = false;
          handleView.setPressed(false);
      }
    }
    // Events are consumed for the whole drag. After UP or CANCEL clears dragging, the same event
    // also goes to the default handling.
    return dragging ? true : super.onTouchEvent(event);
  }

  public void setViewIds(int firstViewId, int handleViewId, int secondViewId) {
    this.handleViewId = handleViewId;
    this.firstViewId = firstViewId;
    this.secondViewId = secondViewId;

    // The views are looked up at once, so this must be called after the children are attached.
    handleView = findViewById(handleViewId);
    firstView = findViewById(firstViewId);
    secondView = findViewById(secondViewId);
  }

  public void setMaxPosition(float maxPosition) {
    this.maxPosition = maxPosition;
    // A layout is requested only when the new bound actually moved the split.
    if (clampPosition()) {
      requestRelayout();
    }
  }

  public void setMinPosition(float minPosition) {
    this.minPosition = minPosition;
    if (clampPosition()) {
      requestRelayout();
    }
  }

  public void setPosition(float position) {
    this.position = position;
    clampPosition();
    requestRelayout();
  }

  public SplitViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    setFocusable(false);

    TypedArray custom = context.obtainStyledAttributes(attrs,
      AppResources.Styleable.SplitViewLayout);

    // Attribute indexes within the SplitViewLayout styleable
    handleViewId = custom.getResourceId(1, 0);
    firstViewId = custom.getResourceId(3, 0);
    secondViewId = custom.getResourceId(0, 0);
    // The orientation attribute defaults to 1, which keeps the layout vertical. Only a value of 0
    // selects horizontal, and that also changes the default split to 0.33.
    horizontal = custom.getInt(2, 1) == 0;

    custom.recycle();

    if (horizontal) {
      position = 0.33f;
    }
  }
}
