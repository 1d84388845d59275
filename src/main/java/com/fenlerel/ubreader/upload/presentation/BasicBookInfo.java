/*
 * Holds a serializable snapshot of a book's display fields (id, title, cover URL, author names,
 * description, locale, genre) together with the BookInfoEntity it came from. The entity
 * constructor flattens the entity's descriptor and falls back to the entity's own cover and title.
 * The copy constructor duplicates the author list but shares the entity reference, and the
 * field-wise constructor stores exactly what it is given. equals and hashCode cover all eight
 * fields, so any setter call changes equality and the hash.
 */
package com.fenlerel.ubreader.upload.presentation;

import com.fenlerel.ubreader.helpers.utils.StringUtils;
import com.fenlerel.ubreader.sqlite.entity.AuthorInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * In memory bounded BookDescriptorEntity and/or BookInfoEntity representation
 */
public class BasicBookInfo implements Serializable {

    /**
     * Serializing this object also serializes this entity, so serialization fails if the entity is
     * not Serializable. It also takes part in equals and hashCode.
     */
    private BookInfoEntity mBookInfoEntity;

    /**
     * Filled from the entity's container id. It stays 0 when the entity is null.
     */
    private int mId;
    private String mTitle;
    private String mCoverImageUrl;
    private List<String> mAuthorsNames;
    private String mDescription;
    private String mLanguageLocale;
    private String mGenreName;

    /**
     * A null entity leaves every field at its default: id 0 and all references null.
     */
    public BasicBookInfo(BookInfoEntity bookInfoEntity) {
        if (bookInfoEntity != null) {
            mBookInfoEntity = bookInfoEntity;

            mId = bookInfoEntity.getContainerId();
            BookDescriptorEntity descriptorEntity = bookInfoEntity.getDescriptor();
            if (descriptorEntity != null) {
                mCoverImageUrl = descriptorEntity.getCoverUrl();
                mTitle = descriptorEntity.getTitle();
                List<AuthorInfoEntity> authors = descriptorEntity.getAuthors();
                // Missing authors leave mAuthorsNames null rather than empty, and getAuthorsString
                // then passes null to join.
                if (authors != null) {
                    mAuthorsNames = new ArrayList<>(authors.size());
                    for (AuthorInfoEntity authorInfoEntity : authors) {
                        mAuthorsNames.add(authorInfoEntity.getName());
                    }
                }
                // The short description wins over the long one. When both are null the description
                // becomes "", so it is non-null whenever a descriptor exists; with no descriptor
                // it stays null.
                mDescription = descriptorEntity.getShortDescription() != null ?
                        descriptorEntity.getShortDescription() : descriptorEntity.getLongDescription();
                if (mDescription == null) {
                    mDescription = "";
                }
                mLanguageLocale = descriptorEntity.getLanguageLocale();
                // The genre field is filled from the descriptor's publisher name.
                mGenreName = descriptorEntity.getPublisherName();
            }

            // Falls back to the entity's own cover when the descriptor is missing or gives no
            // cover; the title below uses the same fallback.
            if (mCoverImageUrl == null) {
                mCoverImageUrl = bookInfoEntity.getCoverUrl();
            }

            if (mTitle == null) {
                mTitle = bookInfoEntity.getTitle();
            }
        }
    }

    /**
     * A null source gives an all-default object. The author list is copied, so adding or removing
     * names on the copy leaves the original unchanged, but both objects share the same entity
     * instance.
     */
    public BasicBookInfo(BasicBookInfo bookInfo) {
        if (bookInfo != null) {
            this.mBookInfoEntity = bookInfo.mBookInfoEntity;
            this.mId = bookInfo.mId;
            this.mTitle = bookInfo.mTitle;
            this.mCoverImageUrl = bookInfo.mCoverImageUrl;
            if (bookInfo.mAuthorsNames != null) {
                this.mAuthorsNames = new ArrayList<>(bookInfo.mAuthorsNames);
            }
            this.mDescription = bookInfo.mDescription;
            this.mLanguageLocale = bookInfo.mLanguageLocale;
            this.mGenreName = bookInfo.mGenreName;
        }
    }

    /**
     * The author list is stored by reference, so later changes to the caller's list show up here
     * and affect equals and hashCode.
     */
    public BasicBookInfo(int id, String title, String coverImageUrl, List<String> authorsNames,
                         String description, String languageLocale,
                         String genreName, BookInfoEntity bookInfoEntity) {
        this.mId = id;
        this.mTitle = title;
        this.mCoverImageUrl = coverImageUrl;
        this.mAuthorsNames = authorsNames;
        this.mDescription = description;
        this.mLanguageLocale = languageLocale;
        this.mGenreName = genreName;
        this.mBookInfoEntity = bookInfoEntity;
    }

    public BookInfoEntity getBookInfoEntity() {
        return mBookInfoEntity;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    /**
     * Joins the names with a bare comma: ["A", "B"] gives "A,B", with no space.
     */
    public String getAuthorsString() {
        return StringUtils.join(mAuthorsNames, ",");
    }

    /**
     * Returns the internal list itself; changing it changes this object's equality and hash.
     */
    public List<String> getAuthorsNames() {
        return mAuthorsNames;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLanguageLocale() {
        return mLanguageLocale;
    }

    public String getGenreName() {
        return mGenreName;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        mCoverImageUrl = coverImageUrl;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setLanguageLocale(String languageLocale) {
        mLanguageLocale = languageLocale;
    }

    public void setGenreName(String genreName) {
        mGenreName = genreName;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setAuthorsNames(List<String> authorsNames) {
        mAuthorsNames = authorsNames;
    }

    /**
     * Uses an exact class check, so an instance of a subclass never equals a BasicBookInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BasicBookInfo.class != o.getClass()) return false;

        BasicBookInfo that = (BasicBookInfo) o;

        if (mId != that.mId) return false;
        if (mBookInfoEntity != null ? !mBookInfoEntity.equals(that.mBookInfoEntity) : that.mBookInfoEntity != null)
            return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (mCoverImageUrl != null ? !mCoverImageUrl.equals(that.mCoverImageUrl) : that.mCoverImageUrl != null)
            return false;
        if (mAuthorsNames != null ? !mAuthorsNames.equals(that.mAuthorsNames) : that.mAuthorsNames != null)
            return false;
        if (mDescription != null ? !mDescription.equals(that.mDescription) : that.mDescription != null)
            return false;
        if (mLanguageLocale != null ? !mLanguageLocale.equals(that.mLanguageLocale) : that.mLanguageLocale != null)
            return false;
        return mGenreName != null ? mGenreName.equals(that.mGenreName) : that.mGenreName == null;

    }

    @Override
    public int hashCode() {
        // Folds each field in with the multiplier 31, using 0 for nulls, over the same eight
        // fields equals compares. Equal objects therefore hash alike.
        int result = mBookInfoEntity != null ? mBookInfoEntity.hashCode() : 0;
        result = 31 * result + mId;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mCoverImageUrl != null ? mCoverImageUrl.hashCode() : 0);
        result = 31 * result + (mAuthorsNames != null ? mAuthorsNames.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mLanguageLocale != null ? mLanguageLocale.hashCode() : 0);
        result = 31 * result + (mGenreName != null ? mGenreName.hashCode() : 0);
        return result;
    }

    @Override
    public
    @androidx.annotation.NonNull
    String toString() {
        // Puts each field on its own indented line for log output.
        return "\nBasicBookInfo{" +
                "\n    mBookInfoEntity=" + mBookInfoEntity +
                "\n    mId=" + mId +
                "\n    mTitle='" + mTitle + '\'' +
                "\n    mCoverImageUrl='" + mCoverImageUrl + '\'' +
                "\n    mAuthorsNames=" + mAuthorsNames +
                "\n    mDescription='" + mDescription + '\'' +
                "\n    mLanguageLocale='" + mLanguageLocale + '\'' +
                "\n    mGenreName='" + mGenreName + '\'' +
                "\n}";
    }
}
