/*
 * Draws the inset colour fill behind a list row's cover image. At each draw it works out the
 * insets from the row under its own top-left corner: that row's padding plus the cover view's
 * offsets. It holds the list only weakly and draws nothing when the list is gone, when no row is
 * at that point, or when the row has no cover view.
 */
package com.fenlerel.ubreader.launcher.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

import java.lang.ref.WeakReference;

public class ListCoverDrawable extends InsetColorDrawable {
    private final WeakReference<AbsListView> listRef;

    public ListCoverDrawable(final AbsListView list) {
        listRef = new WeakReference<>(list);
    }

    @Override
    public void draw(Canvas canvas) {
        AbsListView list = listRef.get();
        if (list != null) {
            Rect bounds = getBounds();
            int pos = list.pointToPosition(bounds.left, bounds.top);
            if (pos != AdapterView.INVALID_POSITION) {
                // The child index is the adapter position minus the first visible position.
                View v = list.getChildAt(pos - list.getFirstVisiblePosition());
                NewCoverView cover = v.findViewById(R.id.cover);
                if (cover != null) {
                    setInsets(v.getPaddingLeft() + cover.getCoverOffsetLeft(),
                            v.getPaddingTop() + cover.getCoverOffsetTop(),
                            v.getPaddingRight() + cover.getCoverOffsetRight(),
                            v.getPaddingBottom() + cover.getCoverOffsetBottom());
                    super.draw(canvas);
                }
            }
        }
    }
}
