/*
 * Holds one user mark on a book as a fixed record. It carries the mark's id, its book's id, an
 * optional name, text snippet and note, required start and end positions, a type, a creation date,
 * a numeric location and a chapter. equals and hashCode cover all eleven fields, and two null
 * optional strings count as equal. Two marks are equal only when every field matches.
 */
package com.fenlerel.ubreader.mybooks.domain.models;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;

/**
 * Represents a user mark.
 *
 */
public class UserMarkDomainModel extends DomainModel {
    private final long mId;
    private final long mBookId;
    @Nullable
    private final String mUsermarkName;
    @Nullable
    private final String mTextSnippet;
    /**
     * The start and end positions are plain strings and are compared as exact text.
     */
    @NotNull
    private final String mStartPosition;
    @NotNull
    private final String mEndPosition;
    @Nullable
    private final String mNote;
    @NotNull
    private final String mType;
    @NotNull
    private final Date mCreatedDate;
    private final double mLocation;
    @NotNull
    private final String mChapter;

    public UserMarkDomainModel(long id, long bookId, @Nullable String usermarkName,
                               @Nullable String textSnippet, @NotNull String startPosition,
                               @NotNull String endPosition, @Nullable String note,
                               @NotNull String type, @NotNull Date creationDate,
                               double location, @NotNull String chapter) {
        mId = id;
        mBookId = bookId;
        mUsermarkName = usermarkName;
        mTextSnippet = textSnippet;
        mStartPosition = startPosition;
        mEndPosition = endPosition;
        mNote = note;
        mType = type;
        mCreatedDate = creationDate;
        mLocation = location;
        mChapter = chapter;
    }

    public long getId() {
        return mId;
    }

    public long getBookId() {
        return mBookId;
    }

    @Nullable
    public String getUsermarkName() {
        return mUsermarkName;
    }

    @Nullable
    public String getTextSnippet() {
        return mTextSnippet;
    }

    @NotNull
    public String getStartPosition() {
        return mStartPosition;
    }

    @NotNull
    public String getEndPosition() {
        return mEndPosition;
    }

    @Nullable
    public String getNote() {
        return mNote;
    }

    @NotNull
    public String getType() {
        return mType;
    }

    @NotNull
    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public double getLocation() {
        return mLocation;
    }

    @NotNull
    public String getChapter() {
        return mChapter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserMarkDomainModel)) return false;

        UserMarkDomainModel that = (UserMarkDomainModel) o;

        // The primitive fields are compared first, so marks with different ids or book ids return
        // before any string comparison.
        if (getId() != that.getId()) return false;
        if (getBookId() != that.getBookId()) return false;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, in step with the
        // doubleToLongBits hashing of location.
        if (Double.compare(that.getLocation(), getLocation()) != 0) return false;
        // This null-safe check is also used for the snippet and the note. Two nulls are equal, and
        // a null against a non-null string is not.
        if (getUsermarkName() != null ? !getUsermarkName().equals(that.getUsermarkName()) : that.getUsermarkName() != null)
            return false;
        if (getTextSnippet() != null ? !getTextSnippet().equals(that.getTextSnippet()) : that.getTextSnippet() != null)
            return false;
        // The required strings are compared directly, relying on the @NotNull rule.
        if (!getStartPosition().equals(that.getStartPosition())) return false;
        if (!getEndPosition().equals(that.getEndPosition())) return false;
        if (getNote() != null ? !getNote().equals(that.getNote()) : that.getNote() != null)
            return false;
        if (!getType().equals(that.getType())) return false;
        // Date.equals compares the millisecond instant, so dates from separate Date objects match
        // when they denote the same time.
        if (!getCreatedDate().equals(that.getCreatedDate())) return false;
        return getChapter().equals(that.getChapter());
    }

    @Override
    public int hashCode() {
        // The long id is reduced to an int by XOR of its upper and lower 32 bits. An id of 1 gives
        // 1, and an id of 1L << 32 also gives 1.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (int) (getBookId() ^ (getBookId() >>> 32));
        // A null optional string adds 0 before the next multiply. This keeps the hash equal for
        // marks that equals treats as equal.
        result = 31 * result + (getUsermarkName() != null ? getUsermarkName().hashCode() : 0);
        result = 31 * result + (getTextSnippet() != null ? getTextSnippet().hashCode() : 0);
        result = 31 * result + getStartPosition().hashCode();
        result = 31 * result + getEndPosition().hashCode();
        result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
        result = 31 * result + getType().hashCode();
        result = 31 * result + getCreatedDate().hashCode();
        long temp;
        // The location is hashed by its raw bits, mixed the same way as the ids.
        temp = Double.doubleToLongBits(getLocation());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + getChapter().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UserMarkDomainModel{" +
                "\n\tmId=" + mId +
                "\n\t, mBookId=" + mBookId +
                "\n\t, mUsermarkName='" + mUsermarkName + '\'' +
                "\n\t, mTextSnippet='" + mTextSnippet + '\'' +
                "\n\t, mStartPosition='" + mStartPosition + '\'' +
                "\n\t, mEndPosition='" + mEndPosition + '\'' +
                "\n\t, mNote='" + mNote + '\'' +
                "\n\t, mType='" + mType + '\'' +
                "\n\t, mCreatedDate=" + mCreatedDate +
                "\n\t, mLocation=" + mLocation +
                "\n\t, mChapter='" + mChapter + '\'' +
                '}';
    }
}
