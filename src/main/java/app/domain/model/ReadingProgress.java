/*
 * Holds a current page and a total page count as an immutable value. Neither number is checked, so
 * the current page may be negative or lie beyond the total. copy and copy$default make altered
 * copies, and equals and hashCode compare both numbers.
 */
package app.domain.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadingProgress {
    private final int currentPage;
    private final int totalPagesCount;

    public ReadingProgress(int currentPage, int totalPagesCount) {
        this.currentPage = currentPage;
        this.totalPagesCount = totalPagesCount;
    }

    public final int component1() {
        return this.currentPage;
    }

    public final int component2() {
        return this.totalPagesCount;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final int getTotalPagesCount() {
        return this.totalPagesCount;
    }

    @NotNull
    public final ReadingProgress copy(int currentPage, int totalPagesCount) {
        return new ReadingProgress(currentPage, totalPagesCount);
    }

    /**
     * Bit 1 of mask takes currentPage from source and bit 2 takes totalPagesCount. With mask 2 and
     * currentPage 7, the copy is page 7 of source's total.
     */
    public static ReadingProgress copy$default(ReadingProgress source, int currentPage, int totalPagesCount, int mask, Object unused) {
        if((mask & 1) != 0) {
            currentPage = source.currentPage;
        }

        if((mask & 2) != 0) {
            totalPagesCount = source.totalPagesCount;
        }

        return source.copy(currentPage, totalPagesCount);
    }

    public String toString() {
        return "ReadingProgressDM(currentPage=" + this.currentPage + ", totalPagesCount=" + this.totalPagesCount + ")";
    }

    /**
     * Integer.hashCode returns the value itself, so page 2 of 10 hashes to 2 * 31 + 10 = 72.
     */
    public int hashCode() {
        return Integer.hashCode(this.currentPage) * 31 + Integer.hashCode(this.totalPagesCount);
    }

    public boolean equals(@Nullable Object other) {
        if(this != other) {
            if(other instanceof ReadingProgress) {
                ReadingProgress progress = (ReadingProgress)other;
                if(this.currentPage != progress.currentPage) {
                    return false;
                }

                if(this.totalPagesCount == progress.totalPagesCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
