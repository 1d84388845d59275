/*
 * Captures a reading position as an immutable value: a page index, x and y offsets, and a scale.
 * copy and copy$default build changed positions without touching the source. equals and hashCode
 * treat two positions as the same only when all four values match.
 */
package app.domain.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BookPositioning {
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

    public final int component1() {
        return this.pageIndex;
    }

    public final float component2() {
        return this.x;
    }

    public final float component3() {
        return this.y;
    }

    public final float component4() {
        return this.scale;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getScale() {
        return this.scale;
    }

    @NotNull
    public final BookPositioning copy(int pageIndex, float x, float y, float scale) {
        return new BookPositioning(pageIndex, x, y, scale);
    }

    /**
     * Each set bit in mask keeps that value from source: 1 for page index, 2 for x, 4 for y, 8 for
     * scale. With mask 8, the copy keeps source's scale and takes the other three values from the
     * arguments.
     */
    public static BookPositioning copy$default(BookPositioning source, int pageIndex, float x, float y, float scale, int mask, Object unused) {
        if((mask & 1) != 0) {
            pageIndex = source.pageIndex;
        }

        if((mask & 2) != 0) {
            x = source.x;
        }

        if((mask & 4) != 0) {
            y = source.y;
        }

        if((mask & 8) != 0) {
            scale = source.scale;
        }

        return source.copy(pageIndex, x, y, scale);
    }

    public String toString() {
        return "BookPositioningModel(pageIndex=" + this.pageIndex + ", x=" + this.x + ", y=" + this.y + ", scale=" + this.scale + ")";
    }

    public int hashCode() {
        // Float.hashCode hashes the float's bit pattern, which matches the Float.compare test in
        // equals, so equal positions share a hash.
        return ((Integer.hashCode(this.pageIndex) * 31 + Float.hashCode(this.x)) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.scale);
    }

    public boolean equals(@Nullable Object other) {
        if(this != other) {
            if(other instanceof BookPositioning) {
                BookPositioning positioning = (BookPositioning)other;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                if(this.pageIndex == positioning.pageIndex && Float.compare(this.x, positioning.x) == 0 && Float.compare(this.y, positioning.y) == 0 && Float.compare(this.scale, positioning.scale) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
