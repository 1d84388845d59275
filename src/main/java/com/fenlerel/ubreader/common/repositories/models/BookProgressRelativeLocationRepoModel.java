/*
 * Immutable value holding a reading position as a double location, an integer page offset and an
 * even-page flag. Two instances with the same three values are equal and produce the same hash
 * code.
 */
package com.fenlerel.ubreader.common.repositories.models;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

public class BookProgressRelativeLocationRepoModel extends DomainModel {
    private final double mLocation;
    private final int mPageOffset;
    private final boolean mEvenPage;

    public BookProgressRelativeLocationRepoModel(double location, int pageOffset, boolean evenPage) {
        mLocation = location;
        mPageOffset = pageOffset;
        mEvenPage = evenPage;
    }

    public double getLocation() {
        return mLocation;
    }

    public int getPageOffset() {
        return mPageOffset;
    }

    public boolean isEvenPage() {
        return mEvenPage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookProgressRelativeLocationRepoModel)) {
            return false;
        }

        BookProgressRelativeLocationRepoModel that = (BookProgressRelativeLocationRepoModel) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the doubleToLongBits bits used in hashCode.
        return Double.compare(that.getLocation(), getLocation()) == 0
                && getPageOffset() == that.getPageOffset()
                && isEvenPage() == that.isEvenPage();

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64 raw bits of the location into 32 by XORing the high half onto the low half,
        // the same mix Double.hashCode uses.
        temp = Double.doubleToLongBits(getLocation());
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + getPageOffset();
        // The flag adds 1 when true and 0 when false, after the usual multiply by 31.
        result = 31 * result + (isEvenPage() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookProgressRelativeLocationRepoModel{" + "\n\t" +
                "mLocation=" + mLocation + "\n\t" +
                ", mPageOffset=" + mPageOffset + "\n\t" +
                ", mEvenPage=" + mEvenPage + '}';
    }
}
