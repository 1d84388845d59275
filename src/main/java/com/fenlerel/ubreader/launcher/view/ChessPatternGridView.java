/*
 * Paints a checkerboard behind the visible grid cells. Before the children draw, each child's
 * rectangle is filled light or dark from the row and column parity of its adapter position, so the
 * children then draw on top of it. The column count is kept in a field because GridView is given
 * it and the adapter is told it at the same time. The adapter must be a HugeCountAdapter or null,
 * since setNumColumns casts it.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.fenlerel.ubreader.launcher.adapter.HugeCountAdapter;
import com.fenlerel.ubreader_west.R;

public class ChessPatternGridView extends GridView implements ColumnCountSource {
    private Rect cellBounds;
    private Paint fillPaint;
    private int lightColor;
    private int darkColor;
    /**
     * Column count last passed to setNumColumns, used to split positions into row and column and
     * reported through getColumnCount.
     */
    private int numColumns;

    public ChessPatternGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ChessPatternGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChessPatternGridView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        cellBounds = new Rect();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        lightColor = getResources().getColor(R.color.book_catalog_background_light);
        darkColor = getResources().getColor(R.color.book_catalog_background_dark);
    }

    /**
     * Uses adapter positions, not child indexes, so a cell keeps its color while the grid scrolls.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        int firstVisiblePosition = getFirstVisiblePosition();
        int visibleCount = getChildCount();
        for (int i = 0; i < visibleCount; i++) {
            final View child = getChildAt(i);
            int pos = firstVisiblePosition + i;

            // Light when row and column parity match, dark otherwise; with 3 columns, position 4
            // is row 1, column 1 and is light, while position 3 is row 1, column 0 and is dark.
            if (((pos / numColumns) & 1) == ((pos % numColumns) & 1)) {
                fillPaint.setColor(lightColor);
            } else {
                fillPaint.setColor(darkColor);
            }

            cellBounds.left = child.getLeft();
            cellBounds.top = child.getTop();
            cellBounds.right = child.getRight();
            cellBounds.bottom = child.getBottom();
            canvas.drawRect(cellBounds, fillPaint);
        }
        // Children are drawn after the fills so they cover them.
        super.dispatchDraw(canvas);
    }

    @Override
    public int getColumnCount() {
        return numColumns;
    }

    @Override
    public void setNumColumns(final int numColumns) {
        super.setNumColumns(numColumns);
        // Stored after GridView accepts the value so the drawing parity and the grid layout agree.
        this.numColumns = numColumns;
        // let the adapter know the new column count
        HugeCountAdapter adapter = (HugeCountAdapter) getAdapter();
        // With no adapter attached yet, only the view records the count.
        if (adapter != null)
            adapter.setNumColumns(numColumns);
    }
}
