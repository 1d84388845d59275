/*
 * Holds a serializable summary of one book: its id, title, cover location, author names,
 * description, language locale and genre name. It also keeps the Media365BookInfo the summary may
 * have come from. An instance is filled in one of three ways: field by field, by flattening an
 * entity (authors into names, language and genre into strings), or by copying another summary.
 * Setters change the derived fields later, and equals and hashCode compare all eight fields,
 * including the entity.
 */
package com.zenrebex.reader.domain.common.models;

import androidx.annotation.NonNull;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasicBookInfo implements Serializable {

    /**
     * Neither this entity nor the authors list is transient, so serializing a BasicBookInfo needs
     * both of them to be serializable as well.
     */
    private Media365BookInfo mBookInfoEntity;
    private long mId;
    private String mTitle;
    private String mCoverImageUrl;
    private List<String> mAuthorsNames;
    private String mDescription;
    private String mLanguageLocale;
    private String mGenreName;

    /**
     * Stores every argument as given, including the caller's authors list itself. Later changes
     * made to that list outside this object therefore show up here.
     */
    public BasicBookInfo(long id,
                         String mTitle,
                         String mCoverImageUrl,
                         List<String> mAuthorsNames,
                         String mDescription,
                         String mLanguageLocale,
                         String mGenreName,
                         Media365BookInfo mBookInfoEntity) {
        this.mId = id;
        this.mTitle = mTitle;
        this.mCoverImageUrl = mCoverImageUrl;
        this.mAuthorsNames = mAuthorsNames;
        this.mDescription = mDescription;
        this.mLanguageLocale = mLanguageLocale;
        this.mGenreName = mGenreName;
        this.mBookInfoEntity = mBookInfoEntity;
    }

    public BasicBookInfo(Media365BookInfo bookInfoEntity) {
        // A null entity leaves every field at its default: id 0 and all references null.
        if (bookInfoEntity != null) {
            this.mBookInfoEntity = bookInfoEntity;
            mId = bookInfoEntity.getId();

            // Prefers the local cover file path and falls back to the cover URL only when the path
            // is null. An empty path string is kept and not replaced.
            if ((mCoverImageUrl = bookInfoEntity.getCoverImageFilePath()) == null) {
                mCoverImageUrl = bookInfoEntity.getCoverImageURL();
            }

            mTitle = bookInfoEntity.getTitle();

            // Expects a non-null author list. Each author becomes its name in list order; for
            // example, two authors give a two-element list of names.
            List<Media365Author> authorList = bookInfoEntity.getAuthors();
            mAuthorsNames = new ArrayList<>(authorList.size());

            for (Media365Author author : authorList) {
                mAuthorsNames.add(author.getName());
            }

            // A null description becomes an empty string. Language and genre are handled
            // differently below: they stay null when absent.
            if ((mDescription = bookInfoEntity.getDescription()) == null) {
                mDescription = "";
            }

            BookInfoLanguageModel language = bookInfoEntity.getBookLanguage();
            mLanguageLocale = (language != null) ? language.getLocale() : null;

            BookInfoGenreModel genre = bookInfoEntity.getBookGenre();
            mGenreName = (genre != null) ? genre.getName() : null;
        }
    }

    /**
     * Copies every field. The authors list gets its own ArrayList, so edits to one object's list
     * do not reach the other, while the entity is shared by reference. A null source leaves all
     * defaults.
     */
    public BasicBookInfo(BasicBookInfo bookInfo) {
        if (bookInfo != null) {
            mBookInfoEntity = bookInfo.mBookInfoEntity;
            mId = bookInfo.mId;
            mTitle = bookInfo.mTitle;
            mCoverImageUrl = bookInfo.mCoverImageUrl;
            if (bookInfo.mAuthorsNames != null) {
                mAuthorsNames = new ArrayList<>(bookInfo.mAuthorsNames);
            }
            mDescription = bookInfo.mDescription;
            mLanguageLocale = bookInfo.mLanguageLocale;
            mGenreName = bookInfo.mGenreName;
        }
    }

    public String getAuthorsString() {
        // Joins with a bare comma and no space; for example, ["A", "B"] gives "A,B". String.join
        // throws on a null list, which the entity constructor's null branch leaves in place.
        return String.join(",", mAuthorsNames);
    }

    public List<String> getAuthorsNames() {
        // Returns the live list rather than a copy, so callers' edits change this object.
        return mAuthorsNames;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getGenreName() {
        return mGenreName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasicBookInfo that = (BasicBookInfo) o;

        // The id is compared first, then every other field with null-safe equality; two nulls
        // count as equal.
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

    public long getId() {
        return mId;
    }

    public String getLanguageLocale() {
        return mLanguageLocale;
    }

    public Media365BookInfo getBookInfoEntity() {
        return mBookInfoEntity;
    }

    @Override
    public int hashCode() {
        // Mixes the same eight fields as equals, using the multiplier 31, so equal objects hash
        // equally. The entity's own hashCode feeds the result.
        int result = (mBookInfoEntity != null ? mBookInfoEntity.hashCode() : 0);
        // Boxing uses Long's hash, which folds the high and low 32 bits, so id 5 contributes 5.
        result = 31 * result + ((Long) mId).hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mCoverImageUrl != null ? mCoverImageUrl.hashCode() : 0);
        result = 31 * result + (mAuthorsNames != null ? mAuthorsNames.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mLanguageLocale != null ? mLanguageLocale.hashCode() : 0);
        result = 31 * result + (mGenreName != null ? mGenreName.hashCode() : 0);
        return result;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAuthorsNames(List<String> authorsNames) {
        // Stores the list as passed, without copying, unlike the copy constructor.
        this.mAuthorsNames = authorsNames;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.mCoverImageUrl = coverImageUrl;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setGenreName(String genreName) {
        this.mGenreName = genreName;
    }

    public void setLanguageLocale(String languageLocale) {
        this.mLanguageLocale = languageLocale;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints one field per line. A leading newline and a stray space before the genre line
        // come out exactly as written.
        return "\n" +
                "BasicBookInfo{\n" +
                "    mBookInfoEntity=" + mBookInfoEntity + "\n" +
                "    mId=" + mId + "\n" +
                "    mTitle='" + mTitle + '\'' + "\n" +
                "    mCoverImageUrl='" + mCoverImageUrl + '\'' + "\n" +
                "    mAuthorsNames=" + mAuthorsNames + "\n" +
                "    mDescription='" + mDescription + '\'' + "\n" +
                "    mLanguageLocale='" + mLanguageLocale + '\'' + "\n " +
                "   mGenreName='" + mGenreName + '\'' + "\n" +
                '}';
    }
}
