/*
 * Gives a list alternating row backgrounds. Only every other row gets a dark fill; the rows in
 * between show the list's own background. The invertPattern style attribute, read once at
 * construction, chooses which parity is dark.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.fenlerel.ubreader_west.R;

/**
 * This {@link ListView} adds a chess pattern to its background.
 */
public class ChessPatternListView extends ListView {

  /**
   * False makes odd positions dark; true makes even positions dark.
   */
  private boolean invertPattern;
  private Paint fillPaint;
  private Rect cellBounds;
  private int darkColor;

  public ChessPatternListView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  public ChessPatternListView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  public ChessPatternListView(final Context context) {
    super(context);
    // A null attribute set leaves invertPattern at its default of false.
    readAttributes(null);
  }

  private void readAttributes(final AttributeSet attrs) {
    cellBounds = new Rect();
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);

    darkColor = getResources().getColor(R.color.book_catalog_background_dark);

    // Fill objects are created here as well because every constructor runs this method.
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChessPatternStyle, 0, 0);
    invertPattern = a.getBoolean(R.styleable.ChessPatternStyle_invertPattern, false);
    // The TypedArray is returned to the framework and is not read after this.
    a.recycle();
  }

  @Override
  protected void dispatchDraw(final Canvas canvas) {
    int firstVisiblePosition = getFirstVisiblePosition();
    // Parity of the rows to fill: by default 1 (positions 1, 3, 5), inverted 0 (positions 0, 2,
    // 4).
    int expected = invertPattern ? 0 : 1;
    int visibleCount = getChildCount();
    for (int i = 0; i < visibleCount; i++) {
      // Parity comes from the adapter position, so the stripes stay with the rows while scrolling.
      if (((firstVisiblePosition + i) & 1) != expected) {
        continue;
      }
      final View child = getChildAt(i);
      cellBounds.left = child.getLeft();
      cellBounds.top = child.getTop();
      cellBounds.right = child.getRight();
      cellBounds.bottom = child.getBottom();
      fillPaint.setColor(darkColor);
      canvas.drawRect(cellBounds, fillPaint);
    }
    // Children draw over the fills.
    super.dispatchDraw(canvas);
  }
}
