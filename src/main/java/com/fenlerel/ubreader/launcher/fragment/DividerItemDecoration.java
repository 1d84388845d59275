/*
 * Draws the theme's list divider drawable between RecyclerView children and reserves room for it.
 * Orientation VERTICAL reserves and draws a strip of the divider's intrinsic height below each
 * child; HORIZONTAL does the same with its intrinsic width to the right of each child. The divider
 * is read once from the context theme in the constructor, and only orientation values 0 and 1 are
 * accepted.
 */
package com.fenlerel.ubreader.launcher.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 0;

    private final Drawable divider;

    private int orientation;

    public DividerItemDecoration(final Context context, final int orientation) {
        // obtainStyledAttributes returns a TypedArray, which must be recycled once the drawable
        // has been fetched.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final int itemPosition, final RecyclerView parent) {
        if (orientation == VERTICAL) {
            // Only the bottom offset is set, so the last child also gets a divider gap below it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    private void drawVerticalDivider(final Canvas c, final RecyclerView parent) {
        // In this pass, left and right hold the vertical extent (padding top down to height minus
        // padding bottom), while top and bottom hold the horizontal extent; setBounds takes them
        // in left, top, right, bottom order.
        final int left = parent.getPaddingTop();
        final int right = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose right edge is 200, with a right margin of 4 and a divider
            // width of 2, gets a strip from x 204 to 206 spanning the padded height.
            final int top = child.getRight() + params.rightMargin;
            final int bottom = top + divider.getIntrinsicWidth();
            divider.setBounds(top, left, bottom, right);
            divider.draw(c);
        }
    }

    private void drawHorizontalDivider(final Canvas c, final RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void setOrientation(final int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
