/*
 * Immutable value object holding a current page number with an available height and width, shaped
 * like a Kotlin data class: componentN accessors for destructuring, copy for a changed instance,
 * and equals and hashCode over all three ints. Nothing checks that the values are positive.
 */
package jalsanex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the available height/width along with the current page index.
 *
 * @property currentPage Current page number.
 * @property availableHeight Available height.
 * @property availableWidth Available width.
 */
public final class AvailableHeightWidth{
    private final int currentPage;
    private final int availableHeight;
    private final int availableWidth;

    public AvailableHeightWidth(int currentPage, int availableHeight, int availableWidth) {
        this.currentPage = currentPage;
        this.availableHeight = availableHeight;
        this.availableWidth = availableWidth;
    }

    /**
     * Each set mask bit keeps that value from the source: bit 1 currentPage, bit 2
     * availableHeight, bit 4 availableWidth; cleared bits take the passed argument. Example:
     * source (2, 800, 480), arguments (5, 0, 0) and mask 6 give (5, 800, 480).
     */
    public static AvailableHeightWidth copyWithDefaults(AvailableHeightWidth availableHeightWidth, int currentPage, int availableHeight, int availableWidth, int i, Object o) {
        return availableHeightWidth.copy((i & 1) != 0 ? availableHeightWidth.currentPage : currentPage, (i & 2) != 0 ? availableHeightWidth.availableHeight : availableHeight, (i & 4) != 0 ? availableHeightWidth.availableWidth : availableWidth);
    }

    public final int component1() {
        return currentPage;
    }

    public final int component2() {
        return availableHeight;
    }

    public final int component3() {
        return availableWidth;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getAvailableHeight() {
        return availableHeight;
    }

    public final int getAvailableWidth() {
        return availableWidth;
    }

    @NonNull
    public final AvailableHeightWidth copy(int currentPage, int availableHeight, int availableWidth) {
        return new AvailableHeightWidth(currentPage, availableHeight, availableWidth);
    }

    @Override
    @NonNull
    public String toString() {
        // Log text uses the prefix AvailableHeightWidthRM, not the class name.
        return "AvailableHeightWidthRM(currentPage=" + currentPage + ", availableHeight=" + availableHeight + ", availableWidth=" + availableWidth + ")";
    }

    @Override
    public int hashCode() {
        // Standard multiply-by-31 combination; for (1, 2, 3) it gives (1*31+2)*31+3 = 1026.
        return ((Integer.hashCode(currentPage) * 31) + Integer.hashCode(availableHeight)) * 31 + Integer.hashCode(availableWidth);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AvailableHeightWidth)) {
            return false;
        }
        AvailableHeightWidth availableHeightWidth = (AvailableHeightWidth) other;
        return this.currentPage == availableHeightWidth.currentPage && this.availableHeight == availableHeightWidth.availableHeight && this.availableWidth == availableHeightWidth.availableWidth;
    }
}
