/*
 * Mutable presentation model for one book's displayed and editable info. Cover URL, language
 * locale and genre name sit in ObservableField holders so bound views can follow their changes,
 * while the other values are plain fields. equals and hashCode compare the held values rather than
 * the holder objects. The copy constructor gives the copy its own holders and author list, so
 * editing one model does not change the other, but both still point at the same BookInfoEntity.
 */
package com.fenlerel.ubreader.edit.presentation.models;

import androidx.databinding.ObservableField;

import com.fenlerel.ubreader.helpers.utils.StringUtils;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that will contain the information we want to show in the UI for a certain book.
 */
public class BasicBookInfoPresModel implements Serializable {
    private int mId;
    private String mTitle;
    private List<String> mAuthorsNames;
    private String mDescription;
    /**
     * Kept as given and included in equals and hashCode; the copy constructor shares this
     * reference rather than copying it.
     */
    private BookInfoEntity mBookInfoEntity;

    /**
     * Created at declaration so the main constructor and the setters can call set without a null
     * check; only the copy constructor replaces these holders.
     */
    private ObservableField<String> mCoverImageUrl = new ObservableField<>();
    private ObservableField<String> mLanguageLocale = new ObservableField<>();
    private ObservableField<String> mGenreName = new ObservableField<>();

    public BasicBookInfoPresModel(int id, String title, String coverImageUrl, List<String> authorsNames,
                                  String description, String languageLocale, String genreName,
                                  BookInfoEntity bookInfoEntity) {
        mId = id;
        mTitle = title;
        mCoverImageUrl.set(coverImageUrl);
        mAuthorsNames = authorsNames;
        mDescription = description;
        mLanguageLocale.set(languageLocale);
        mGenreName.set(genreName);
        mBookInfoEntity = bookInfoEntity;
    }

    public BookInfoEntity getBookInfoEntity() {
        return mBookInfoEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass is never equal to an instance of
        // this class.
        if (o == null || BasicBookInfoPresModel.class != o.getClass()) {
            return false;
        }

        BasicBookInfoPresModel model = (BasicBookInfoPresModel) o;

        if (mId != model.mId) return false;
        if (mBookInfoEntity != null ? !mBookInfoEntity.equals(model.mBookInfoEntity) : model.mBookInfoEntity != null)
            return false;
        if (mTitle != null ? !mTitle.equals(model.mTitle) : model.mTitle != null) return false;
        // Compares the strings inside the holders, so two models with separate holders that
        // contain the same cover URL still count as equal.
        if (!observableFieldsEqual(mCoverImageUrl, model.mCoverImageUrl)) {
            return false;
        }
        if (mAuthorsNames != null ? !mAuthorsNames.equals(model.mAuthorsNames) : model.mAuthorsNames != null) {
            return false;
        }
        if (mDescription != null ? !mDescription.equals(model.mDescription) : model.mDescription != null) {
            return false;
        }
        if (!observableFieldsEqual(mLanguageLocale, model.mLanguageLocale)) {
            return false;
        }
        return observableFieldsEqual(mGenreName, model.mGenreName);
    }

    /**
     * Returns true when both values are the same reference (including both null) or the first is
     * non-null and equals the second. A null first value against a non-null second gives false.
     * Both holder arguments must be non-null.
     */
    private <F> boolean observableFieldsEqual(ObservableField<F> field, ObservableField<F> other) {
        F fieldValue = field.get();
        F otherValue = other.get();
        if (fieldValue == otherValue) {
            return true;
        }
        if (fieldValue != null && fieldValue.equals(otherValue)) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        // Mixes the same eight values that equals checks, using held values for the observable
        // fields and 0 for null. This keeps equal models at equal hash codes.
        int result = mBookInfoEntity != null ? mBookInfoEntity.hashCode() : 0;
        result = 31 * result + mId;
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

    public void setCoverImageUrl(String coverImageUrl) {
        mCoverImageUrl.set(coverImageUrl);
    }

    public String getAuthorsJoined() {
        return StringUtils.join(mAuthorsNames, ",");
    }

    public void setGenreName(String genreName) {
        mGenreName.set(genreName);
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model as well.
     */
    public List<String> getAuthorsNames() {
        return mAuthorsNames;
    }

    public void setLanguageLocale(String languageLocale) {
        mLanguageLocale.set(languageLocale);
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl.get();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Hands out the holder itself rather than its value, so anything bound to it sees later
     * setCoverImageUrl calls.
     */
    public ObservableField<String> getCoverImageUrlField() {
        return mCoverImageUrl;
    }

    public void setAuthorsNames(List<String> authorsNames) {
        mAuthorsNames = authorsNames;
    }

    @Override
    @NonNull
    public String toString() {
        return "\nBasicBookInfoPresModel{" +
                "\n    " + "mBookInfoEntity=" + mBookInfoEntity +
                "\n    " + "mId=" + mId +
                "\n    " + "mTitle='" + mTitle + '\'' +
                "\n    " + "mCoverImageUrl=" + mCoverImageUrl +
                "\n    " + "mAuthorsNames=" + mAuthorsNames +
                "\n    " + "mDescription='" + mDescription + '\'' +
                "\n    " + "mLanguageLocale=" + mLanguageLocale +
                "\n    " + "mGenreName=" + mGenreName +
                "\n}";
    }

    public String getGenreName() {
        return mGenreName.get();
    }

    public ObservableField<String> getGenreNameField() {
        return mGenreName;
    }

    public ObservableField<String> getLanguageLocaleField() {
        return mLanguageLocale;
    }

    public BasicBookInfoPresModel(BasicBookInfoPresModel other) {
        if (other == null) {
            // With a null source the copy keeps id 0, null plain fields and the empty holders
            // created at declaration.
            return;
        }

        mBookInfoEntity = other.mBookInfoEntity;
        mId = other.mId;
        mTitle = other.mTitle;
        // A fresh holder means listeners on the source's holder are not notified when the copy
        // changes.
        mCoverImageUrl = new ObservableField<>(other.mCoverImageUrl.get());
        if (other.mAuthorsNames != null) {
            // Copies the list so adding or removing authors on one model leaves the other alone;
            // the strings are shared and a null list stays null.
            mAuthorsNames = new ArrayList<>(other.mAuthorsNames);
        }
        mDescription = other.mDescription;
        mLanguageLocale = new ObservableField<>(other.mLanguageLocale.get());
        mGenreName = new ObservableField<>(other.mGenreName.get());
    }
}
