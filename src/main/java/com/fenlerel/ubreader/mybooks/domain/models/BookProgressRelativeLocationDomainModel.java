/*
 * Holds a fixed triple of a fractional location, a page offset and an even-page flag. equals and
 * hashCode cover all three fields, so instances with the same values compare equal and can serve
 * as hash keys.
 */
package com.fenlerel.ubreader.mybooks.domain.models;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

/**
 * Contains the relative location of a book page.
 *
 */
public class BookProgressRelativeLocationDomainModel extends DomainModel {
    private final double mLocation;
    private final int mPageOffset;
    private final boolean mEvenPage;

    public BookProgressRelativeLocationDomainModel(double location, int pageOffset, boolean evenPage) {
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
        if (this == o) return true;
        if (!(o instanceof BookProgressRelativeLocationDomainModel)) return false;

        BookProgressRelativeLocationDomainModel that = (BookProgressRelativeLocationDomainModel) o;

        // Double.compare treats NaN as equal to itself and keeps 0.0 and -0.0 apart. This matches
        // the doubleToLongBits hashing below.
        if (Double.compare(that.getLocation(), getLocation()) != 0) return false;
        if (getPageOffset() != that.getPageOffset()) return false;
        return isEvenPage() == that.isEvenPage();

    }

    @Override
    public int hashCode() {
        long temp;
        // The 64 bits of the double are folded into an int by XOR of the upper and lower halves.
        // Locations that Double.compare calls equal have identical bits, so the hash agrees with
        // equals.
        temp = Double.doubleToLongBits(getLocation());
        int result = (int) (temp ^ (temp >>> 32));
        // Each later field is mixed in with the usual multiplier 31. The flag adds 1 for true and
        // 0 for false.
        result = 31 * result + getPageOffset();
        result = 31 * result + (isEvenPage() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookProgressRelativeLocationDomainModel{" +
                "\n\tmLocation=" + mLocation +
                "\n\t, mPageOffset=" + mPageOffset +
                "\n\t, mEvenPage=" + mEvenPage +
                '}';
    }
}
