/*
 * Immutable repository model, a BaseRepoModel, holding a page index, horizontal and vertical
 * offsets and a zoom scale, with data-class-style componentN, copy, equals and hashCode over all
 * four values. Nothing limits the values: the page index may be negative and the scale zero.
 */
package jalsanex;

import app.repo.model.BaseRepoModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represents positioning/zoom parameters for a book.
 *
 * @property pageIndex Current page index.
 * @property x Horizontal offset.
 * @property y Vertical offset.
 * @property scale Zoom scale.
 */
public final class BookPositioning extends BaseRepoModel {

    private final int pageIndex;
    private final float x;
    private final float y;
    private final float scale;

    public BookPositioning(int pageIndex, float x, float y, float scale) {
        this.pageIndex = pageIndex;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Mask bits 1, 2, 4 and 8 keep the source pageIndex, x, y and scale; cleared bits use the
     * arguments. Example: mask 14 keeps x, y and scale and replaces only the page index.
     */
    public static BookPositioning copyWithDefaults(BookPositioning bookPositioning, int pageIndex, float x, float y, float scale, int i, Object obj) {
        return bookPositioning.copy((i & 1) != 0 ? bookPositioning.pageIndex : pageIndex, (i & 2) != 0 ? bookPositioning.x : x, (i & 4) != 0 ? bookPositioning.y : y, (i & 8) != 0 ? bookPositioning.scale : scale);
    }

    public final int component1() {
        return pageIndex;
    }

    public final float component2() {
        return x;
    }

    public final float component3() {
        return y;
    }

    public final float component4() {
        return scale;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final float getScale() {
        return scale;
    }

    @NonNull
    public final BookPositioning copy(int pageIndex, float x, float y, float scale) {
        return new BookPositioning(pageIndex, x, y, scale);
    }

    @Override
    @NonNull
    public String toString() {
        return "BookPositioningRepoModel(pageIndex=" + pageIndex + ", x=" + x + ", y=" + y + ", scale=" + scale + ")";
    }

    @Override
    public int hashCode() {
        // Float.hashCode works from the float's bit pattern, which matches the comparison used in
        // equals.
        return ((((Integer.hashCode(pageIndex) * 31) + Float.hashCode(x)) * 31) + Float.hashCode(y)) * 31 + Float.hashCode(scale);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookPositioning)) {
            return false;
        }
        BookPositioning bookPositioning = (BookPositioning) other;
        // Float.compare instead of == makes NaN equal to itself and 0.0f unequal to -0.0f, in line
        // with Float.hashCode, so equal objects always hash alike.
        return this.pageIndex == bookPositioning.pageIndex && Float.compare(this.x, bookPositioning.x) == 0 && Float.compare(this.y, bookPositioning.y) == 0 && Float.compare(this.scale, bookPositioning.scale) == 0;
    }
}
