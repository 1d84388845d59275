/*
 * Wraps a chess-pattern grid in the pull-to-refresh base so that the grid scrolls vertically and
 * can be pulled to refresh. The base gets the inner grid from createRefreshableView, which picks
 * an inner subclass by platform level. Both subclasses send setEmptyView back to the outer view
 * and offer setEmptyViewDirect for putting the empty view on the grid itself. Column count reads
 * and changes are passed straight to that inner grid.
 */
package com.fenlerel.ui.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.fenlerel.ubreader.launcher.view.ChessPatternGridView;
import com.fenlerel.ubreader.launcher.view.ColumnCountSource;
import com.fenlerel.ui.pulltorefresh.library.internal.EmptyViewHandler;
import com.fenlerel.ubreader_west.R;

public class PullToRefreshChessPatternGridView extends
        PullToRefreshAdapterViewBase<GridView> implements ColumnCountSource {
    public PullToRefreshChessPatternGridView(Context context, Mode mode,
                                             AnimationStyle style) {
        super(context, mode, style);
    }

    public PullToRefreshChessPatternGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshChessPatternGridView(Context context) {
        super(context);
    }

    public PullToRefreshChessPatternGridView(Context context,
                                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullToRefreshChessPatternGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected final GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView;
        // From API level 9 the subclass that also reports overscroll is used, so the pull can
        // follow edge overscrolling; older levels get the plain subclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new InternalGridViewSDK9(context, attrs);
        } else {
            gridView = new InternalGridView(context, attrs);
        }

        // The inner grid always gets this same fixed id.
        gridView.setId(R.id.wish_list_grid_view);
        return gridView;
    }

    @Override
    public int getColumnCount() {
        // The cast holds because both grids built in createRefreshableView extend
        // ChessPatternGridView.
        return ((ChessPatternGridView) refreshableView).getColumnCount();
    }

    @Override
    public void setNumColumns(int columnCount) {
        refreshableView.setNumColumns(columnCount);
    }


    class InternalGridView extends ChessPatternGridView implements EmptyViewHandler {
        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewDirect(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Sends empty-view requests on the grid to the outer view, so they go through the
            // pull-to-refresh wrapper; setEmptyViewDirect is the path that reaches GridView's own
            // handling.
            PullToRefreshChessPatternGridView.this.setEmptyView(emptyView);
        }
    }

    @TargetApi(9)
    final class InternalGridViewSDK9 extends InternalGridView {
        public InternalGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The grid's own overscroll result is computed first and returned unchanged; the
            // helper call only lets the outer view react, and it takes the horizontal pair before
            // the vertical pair.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Let the pull-to-refresh view react to the overscroll
            OverScrollHelper.overScrollBy(
                    PullToRefreshChessPatternGridView.this, deltaX, scrollX,
                    deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }
}
