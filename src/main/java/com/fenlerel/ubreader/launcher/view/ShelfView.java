/*
 * Draws a shelf background behind the grid's items. For each row it stretches a left cap, a tiled
 * centre and a right cap to the row height, and adds a next-row shadow on every row after the
 * first unless the view type is VIEW_GRID_NEW. Rows start at the first child's top, so the
 * background scrolls with the items. The item selector is replaced with a state list drawn over
 * the items.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.launcher.drawable.InsetColorDrawable;
import com.fenlerel.ubreader.launcher.drawable.ListCoverDrawable;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryViewType;
import com.fenlerel.ubreader_west.R;

public class ShelfView extends GridView {

    /**
     * Row pitch, read once when the class loads, from the app context rather than the view's own
     * context.
     */
    private static final int gridRowHeight = (int) MSReaderApp.getAppContext().getResources().getDimension(R.dimen.mylib_grid_view_row_height);
    /**
     * Shadow height: 50 dp on tablets and 25 dp otherwise.
     */
    private static int shadowHeight = MSReaderApp.isTablet() ? MSReaderApp.dpToPx(50) : MSReaderApp.dpToPx(25);

    /**
     * Decoded by loadBitmaps during drawing, and again whenever the stored view type differs from
     * the current one.
     */
    private Bitmap leftBitmap, rightBitmap, centerBitmap, shadowBitmap;
    /**
     * View type the bitmaps were last loaded for; it starts null.
     */
    private MyLibraryViewType viewType;

    public ShelfView(Context context) {
        super(context);
        initSelector();
    }

    public ShelfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelector();
    }

    public ShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelector();
    }


    private void recycleBitmaps() {
        if (leftBitmap != null) {
            leftBitmap.recycle();
        }
        if (centerBitmap != null) {
            centerBitmap.recycle();
        }
        if (rightBitmap != null) {
            rightBitmap.recycle();
        }
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
        }
    }

    /**
     * Builds a selector with a black pressed state and a grey default, both ListCoverDrawable
     * instances bound to this grid, sets alpha 0 on the container and draws it on top of the
     * items.
     */
    private void initSelector() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        InsetColorDrawable d1 = new ListCoverDrawable(this);
        d1.setColor(0xff808080);
        InsetColorDrawable d2 = new ListCoverDrawable(this);
        d2.setColor(Color.BLACK);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, d2);
        stateListDrawable.addState(new int[]{}, d1);
        stateListDrawable.setAlpha(0);
        setSelector(stateListDrawable);
        setDrawSelectorOnTop(true);
    }

    private void loadBitmaps(Resources res, MyLibraryViewType viewType) {
        leftBitmap = BitmapFactory.decodeResource(res, R.drawable.grid_item_background_left);
        centerBitmap = BitmapFactory.decodeResource(res, R.drawable.grid_item_background_center);
        rightBitmap = BitmapFactory.decodeResource(res, R.drawable.grid_item_background_right);
        shadowBitmap = BitmapFactory.decodeResource(res, R.drawable.grid_next_row_shadow);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Resources res = getContext().getResources();
        // The view type is read on every draw, and a change triggers a reload of the bitmaps
        // before anything is drawn.
        MyLibraryViewType viewType = MyLibraryViewType.loadViewType();
        if (this.viewType != viewType) {
            loadBitmaps(res, viewType);
            this.viewType = viewType;
        }

        int top = 0;
        // With children present, rows align to the first child's top, which is negative when the
        // grid is scrolled partway through a row; an empty grid starts at 0.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            top = child.getTop();
        }

        int w = getWidth();
        int h = getHeight();

        // Each pass paints one row band of gridRowHeight until a band's top reaches the view
        // bottom.
        for (int y = top; y < h; y += gridRowHeight) {
            Rect rSrc, rDst;

            rSrc = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
            rDst = new Rect(0, y, leftBitmap.getWidth(), y + gridRowHeight);
            canvas.drawBitmap(leftBitmap, rSrc, rDst, null);

            rSrc = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());
            int stepX = centerBitmap.getWidth();
            // Centre tiles run from the left cap's right edge and may pass the view width. For
            // w=300, a 20 px cap and 50 px tiles, they start at 20, 70, up to 270 and end at 320,
            // and the right cap drawn next covers the right edge.
            for (int x = leftBitmap.getWidth(); x <= w; x += stepX) {
                rDst = new Rect(x, y, x + centerBitmap.getWidth(), y + gridRowHeight);
                canvas.drawBitmap(centerBitmap, rSrc, rDst, null);
            }

            rSrc = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
            rDst = new Rect(w - rightBitmap.getWidth(), y, w, y + gridRowHeight);
            canvas.drawBitmap(rightBitmap, rSrc, rDst, null);

            // The shadow hangs from the top of each row except the first and is skipped in the
            // VIEW_GRID_NEW type.
            if (y != top && viewType != MyLibraryViewType.VIEW_GRID_NEW) {
                rSrc = new Rect(0, 0, shadowBitmap.getWidth(), shadowBitmap.getHeight());
                rDst = new Rect(0, y, w, y + shadowHeight);
                canvas.drawBitmap(shadowBitmap, rSrc, rDst, null);
            }
        }
        // Children are drawn after the background so the items sit on the shelves.
        super.dispatchDraw(canvas);
    }
}
