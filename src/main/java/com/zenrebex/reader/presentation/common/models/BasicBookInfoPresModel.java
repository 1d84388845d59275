/*
 * Holds a copy of a book's data for display. The id, title, description and author names are plain
 * fields, while cover URL, language locale and genre name are ObservableField values, so
 * data-binding listeners see changes made through the setters. A model can be built from a
 * Media365BookInfo entity, from explicit values, or as a copy of another model, and it keeps a
 * reference to the source entity. equals and hashCode use the values held in the observable
 * fields, not the field objects, so two models with the same data match.
 */
package com.zenrebex.reader.presentation.common.models;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.zenrebex.reader.domain.common.models.Media365Author;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasicBookInfoPresModel implements Serializable {

    /**
     * This is the source entity. All three constructors store it by reference and never copy it.
     */
    private Media365BookInfo mBookInfoEntity;
    private long mId;
    private String mTitle;
    /**
     * The observable fields start out holding null. Only the copy constructor replaces the field
     * objects; the setters change the held value in place, so listeners on a field keep getting
     * updates.
     */
    private ObservableField<String> mCoverImageUrl = new ObservableField<>();
    /**
     * getAuthorsText needs this list to be non-null. The explicit-value constructor and
     * setAuthorsNames can leave it null.
     */
    private List<String> mAuthorsNames;
    private String mDescription;
    private ObservableField<String> mLanguageLocale = new ObservableField<>();
    private ObservableField<String> mGenreName = new ObservableField<>();

    /**
     * Authors are reduced to their names in the entity's order. Language locale and genre stay
     * null because this constructor never sets them. bookInfo and its author list must both be
     * non-null.
     */
    public BasicBookInfoPresModel(Media365BookInfo bookInfo) {
        mId = bookInfo.getId();
        mTitle = bookInfo.getTitle();
        mCoverImageUrl.set(bookInfo.getCoverImageFilePath());
        List<Media365Author> authorsList = bookInfo.getAuthors();
        List<String> authorsListStr = new ArrayList<>(authorsList.size());
        for (Media365Author author : authorsList) {
            authorsListStr.add(author.getName());
        }
        mAuthorsNames = authorsListStr;
        mDescription = bookInfo.getDescription();

        mBookInfoEntity = bookInfo;
    }

    /**
     * A null source leaves the id at 0, the other references null and each observable field
     * holding null. Otherwise the author list is copied and each observable field is rebuilt
     * around the source's current value, so later edits to one model do not reach the other. The
     * entity is still shared.
     */
    public BasicBookInfoPresModel(BasicBookInfoPresModel basicBookInfoModel) {
        if (basicBookInfoModel != null) {
            mBookInfoEntity = basicBookInfoModel.mBookInfoEntity;
            mId = basicBookInfoModel.mId;
            mTitle = basicBookInfoModel.mTitle;
            mCoverImageUrl = new ObservableField<>(basicBookInfoModel.mCoverImageUrl.get());

            if (basicBookInfoModel.mAuthorsNames != null)
                mAuthorsNames = new ArrayList<>(basicBookInfoModel.mAuthorsNames);
            mDescription = basicBookInfoModel.mDescription;

            mLanguageLocale = new ObservableField<>(basicBookInfoModel.mLanguageLocale.get());

            mGenreName = new ObservableField<>(basicBookInfoModel.mGenreName.get());
        }
    }

    public BasicBookInfoPresModel(long nativeId, String title,
                                  String coverImagePath,
                                  List<String> authorsNames,
                                  String descriptionText,
                                  String languageLocale,
                                  String genreName,
                                  Media365BookInfo entity) {

        mId = nativeId;
        mTitle = title;
        mCoverImageUrl.set(coverImagePath);
        // The list is kept as given, so later changes the caller makes to it show up in this
        // model.
        mAuthorsNames = authorsNames;
        mDescription = descriptionText;
        mLanguageLocale.set(languageLocale);
        mGenreName.set(genreName);

        mBookInfoEntity = entity;
    }

    public String getAuthorsText() {
        // Joins with a bare comma and no space. For example, ["A", "B"] gives "A,B" and an empty
        // list gives "".
        return String.join(",", mAuthorsNames);
    }

    public List<String> getAuthorsNames() {
        return mAuthorsNames;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl.get();
    }

    public ObservableField<String> getCoverImageUrlField() {
        return mCoverImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an instance of a subclass is never equal to an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) return false;

        BasicBookInfoPresModel that = (BasicBookInfoPresModel) o;

        if (mId != that.mId) return false;
        if (mBookInfoEntity != null ? !mBookInfoEntity.equals(that.mBookInfoEntity) : that.mBookInfoEntity != null)
            return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (!sameValue(mCoverImageUrl, that.mCoverImageUrl)) return false;
        if (mAuthorsNames != null ? !mAuthorsNames.equals(that.mAuthorsNames) : that.mAuthorsNames != null)
            return false;
        if (mDescription != null ? !mDescription.equals(that.mDescription) : that.mDescription != null)
            return false;
        if (!sameValue(mLanguageLocale, that.mLanguageLocale)) return false;
        return sameValue(mGenreName, that.mGenreName);
    }
        /**
         * Two null values count as equal through the identity test; otherwise the result comes
         * from equals on the first value. A null first value with a non-null second returns false.
         * Both field objects must be non-null.
         */
        private <F> boolean sameValue(ObservableField<F> a, ObservableField<F> b) {
            F aVal = a.get();
            F bVal = b.get();
            if (aVal == bVal) {
                return true;
            }
            if (aVal != null && aVal.equals(bVal)) {
                return true;
            }
            return false;
        }

    public String getGenreName() {
        return mGenreName.get();
    }

    public ObservableField<String> getGenreNameField() {
        return mGenreName;
    }

    public long getId() {
        return mId;
    }

    @Override
    public int hashCode() {
        int result = mBookInfoEntity != null ? mBookInfoEntity.hashCode() : 0;
        result = 31 * result + Long.valueOf(mId).hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mCoverImageUrl != null && mCoverImageUrl.get() != null ? mCoverImageUrl.get().hashCode() : 0);
        result = 31 * result + (mAuthorsNames != null ? mAuthorsNames.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mLanguageLocale != null && mLanguageLocale.get() != null ? mLanguageLocale.get().hashCode() : 0);
        result = 31 * result + (mGenreName != null && mGenreName.get() != null ? mGenreName.get().hashCode() : 0);
        return result;
    }



    public String getLanguageLocale() {
        return mLanguageLocale.get();
    }

    public ObservableField<String> getLanguageLocaleField() {
        return mLanguageLocale;
    }

    public Media365BookInfo getBookInfoEntity() {
        return mBookInfoEntity;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAuthorsNames(List<String> authorsNames) {
        // The list is stored by reference, the same way the explicit-value constructor stores it.
        this.mAuthorsNames = authorsNames;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        // Sets the held value, so listeners bound to the existing field object are notified; the
        // field object is not replaced.
        this.mCoverImageUrl.set(coverImageUrl);
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setGenreName(String genreName) {
        this.mGenreName.set(genreName);
    }

    public void setLanguageLocale(String languageLocale) {
        this.mLanguageLocale.set(languageLocale);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field goes on its own indented line after a leading newline. The observable fields
        // are joined as objects, not through get().
        return "\nBasicBookInfoPresModel{" +
                "\n    mBookInfoEntity=" + mBookInfoEntity +
                "\n    mId=" + mId +
                "\n    mTitle='" + mTitle + '\'' +
                "\n    mCoverImageUrl=" + mCoverImageUrl +
                "\n    mAuthorsNames=" + mAuthorsNames +
                "\n    mDescription='" + mDescription + '\'' +
                "\n    mLanguageLocale=" + mLanguageLocale +
                "\n    mGenreName=" + mGenreName +
                "\n}";
    }
}
