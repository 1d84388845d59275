/*
 * Serializable presentation model holding one book's server identity, descriptive metadata, local
 * file paths, purchase and monetization state, and per-user reading and like flags. The
 * constructor takes every value at once and stores the given references unchecked, including the
 * authors list. Identity and content fields are final. Paths, ids, purchase data and user flags
 * can be changed later through setters. The liked state sits in an ObservableBoolean, so
 * data-binding observers holding the instance from getIsLikedByCurrentUser see every later
 * setLikedByCurrentUser call. isLikedByCurrentUser reads the same wrapper.
 */
package com.fenlerel.ubreader.common.presentation.models;

import androidx.databinding.ObservableBoolean;

import com.zenrebex.common.enums.MonetizationType;
import com.fenlerel.ubreader.common.domain.models.BookInfoGenreModel;
import com.fenlerel.ubreader.common.domain.models.BookInfoLanguageModel;
import com.fenlerel.ubreader.common.domain.models.BookStatus;
import com.fenlerel.ubreader.common.domain.models.Media365Author;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class Media365BookInfoPresModel implements Serializable {

    @NotNull
    private final UUID mServerUUID;
    @NotNull
    private final BookStatus mBookStatus;
    @NotNull
    private String mFileName;
    @NotNull
    private final List<Media365Author> mAuthors;
    @NotNull
    private final String mTitle;
    /**
     * Not final, unlike the other content strings, because setCoverImageURL can replace it after
     * construction.
     */
    @NotNull
    private String mCoverImageURL;
    @NotNull
    private final String mDescription;
    @NotNull
    private final String mShareURL;
    private long mUserId;
    private long _id;
    private BookInfoGenreModel mBookGenre;
    private BookInfoLanguageModel mBookLanguage;

    @Nullable
    private final String inAppProductId;

    private String purchaseToken;

    private final MonetizationType mMonetizationType;

    private ObservableBoolean mIsLikedByCurrentUser;
    private boolean mIsBookLikeShareShown;

    private long mBookFinishedTimestamp;

    private boolean mIsBookFinishedEventSynced;

    @Nullable
    private String mLocalBookFilePath;
    @Nullable
    private String mCoverImageFilePath;
    /**
     * Boxed so "no timestamp" can be null; no setter exists, so it keeps the constructor's value.
     */
    @Nullable
    private Long mLastUpdatedTimeStamp;
    private int mOldLocalDBBookInfoEntityId;
    private boolean mIsPublisherVerified;
    private long createdTime;
    private boolean bookFileUpdateAvailable; //True if the book file needs to be updated
    private boolean isPurchasedOnServer;

    public Media365BookInfoPresModel(
            long id,
            @NotNull UUID uuid,
            @NotNull BookStatus status,
            @NotNull String fileName,
            @NotNull String title,
            @NotNull List<Media365Author> authors,
            @NotNull String coverImageURL,
            @NotNull String description,
            @NotNull String shareURL,
            @Nullable String localBookFilePath,
            @Nullable String coverImageFilePath,
            @Nullable Long lastUpdateTimestamp,
            long userId,
            int oldId,
            long createdTime,
            boolean bookFileUpdateAvailable,
            BookInfoGenreModel bookGenre,
            BookInfoLanguageModel bookLanguage,
            boolean isPublisherVerified,
            @Nullable String inAppProductId,
            @Nullable String purchaseToken,
            boolean isPurchasedOnServer,
            MonetizationType monetizationType,
            boolean isLikedByCurrentUser,
            boolean isBookLikeShareShown,
            long bookFinishedTimestamp,
            boolean isBookFinishedEventSynced
    ) {

        _id = id;
        mServerUUID = uuid;
        mBookStatus = status;
        mFileName = fileName;
        mTitle = title;
        mAuthors = authors;
        mCoverImageURL = coverImageURL;
        mDescription = description;
        mShareURL = shareURL;
        mLocalBookFilePath = localBookFilePath;
        mCoverImageFilePath = coverImageFilePath;
        mLastUpdatedTimeStamp = lastUpdateTimestamp;
        mUserId = userId;
        mOldLocalDBBookInfoEntityId = oldId;
        this.createdTime = createdTime;
        this.bookFileUpdateAvailable = bookFileUpdateAvailable;
        mBookGenre = bookGenre;
        mBookLanguage = bookLanguage;
        mIsPublisherVerified = isPublisherVerified;
        this.inAppProductId = inAppProductId;
        this.purchaseToken = purchaseToken;
        this.isPurchasedOnServer = isPurchasedOnServer;
        mMonetizationType = monetizationType;
        // Created once per model; setLikedByCurrentUser mutates this same object rather than
        // replacing it, which keeps existing bindings attached.
        mIsLikedByCurrentUser = new ObservableBoolean(isLikedByCurrentUser);
        mIsBookLikeShareShown = isBookLikeShareShown;
        mBookFinishedTimestamp = bookFinishedTimestamp;
        mIsBookFinishedEventSynced = isBookFinishedEventSynced;
    }

    public BookInfoGenreModel getBookGenre() {
        return mBookGenre;
    }

    public BookInfoLanguageModel getBookLanguage() {
        return mBookLanguage;
    }

    @Nullable
    public Long getLastUpdatedTimeStamp() {
        return mLastUpdatedTimeStamp;
    }

    public void setOldLocalDBBookInfoEntityId(int id) {
        mOldLocalDBBookInfoEntityId = id;
    }

    /**
     * Zero authors give an empty string and one author gives that name alone. For more, each name
     * is written as " name,", then the first space and the last comma are removed. For ["A", "B"]:
     * " A, B," becomes "A, B," and then "A, B".
     */
    public String getAuthorNames() {
        if (mAuthors.size() == 0) {
            return "";
        }

        if (mAuthors.size() == 1) {
            return mAuthors.get(0).getName();
        }

        StringBuilder builder = new StringBuilder();
        for (Media365Author a : mAuthors) {
            builder.append(' ');
            builder.append(a.getName());
            builder.append(',');
        }
        builder.deleteCharAt(0);
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @NotNull
    public BookStatus getBookStatus() {
        return mBookStatus;
    }

    /**
     * Returns the live wrapper itself so views can observe it, not a snapshot of the flag.
     */
    public ObservableBoolean getIsLikedByCurrentUser() {
        return mIsLikedByCurrentUser;
    }

    /**
     * Returns the stored list directly, not a copy.
     */
    @NotNull
    public List<Media365Author> getAuthors() {
        return mAuthors;
    }

    @NotNull
    public String getDescription() {
        return mDescription;
    }

    @NotNull
    public String getFileName() {
        return mFileName;
    }

    public long getId() {
        return _id;
    }

    @Nullable
    public String getPurchaseToken() {
        return purchaseToken;
    }

    @NotNull
    public String getTitle() {
        return mTitle;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setCoverImageFilePath(@NotNull String coverImageFilePath) {
        mCoverImageFilePath = coverImageFilePath;
    }

    public void setCoverImageURL(@NotNull String coverImageURL) {
        mCoverImageURL = coverImageURL;
    }

    public void setLocalBookFilePath(@Nullable String localBookFilePath) {
        mLocalBookFilePath = localBookFilePath;
    }

    @NotNull
    public UUID getServerUUID() {
        return mServerUUID;
    }

    public void setBookFileUpdateAvailable(boolean bookFileUpdateAvailable) {
        this.bookFileUpdateAvailable = bookFileUpdateAvailable;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public long getBookFinishedTimestamp() {
        return mBookFinishedTimestamp;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setBookLikeShareShown(boolean bookLikeShareShown) {
        mIsBookLikeShareShown = bookLikeShareShown;
    }

    @Nullable
    public String getCoverImageFilePath() {
        return mCoverImageFilePath;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    /**
     * ObservableBoolean.set notifies observers only when the value actually changes.
     */
    public void setLikedByCurrentUser(boolean isLighted) {
        mIsLikedByCurrentUser.set(isLighted);
    }

    @NotNull
    public String getCoverImageURL() {
        return mCoverImageURL;
    }

    public void setPurchasedOnServer(boolean purchasedOnServer) {
        isPurchasedOnServer = purchasedOnServer;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    @Nullable
    public String getInAppProductId() {
        return inAppProductId;
    }

    @Nullable
    public String getLocalBookFilePath() {
        return mLocalBookFilePath;
    }

    /**
     * Marked nullable because the constructor accepts monetizationType without any check.
     */
    @Nullable
    public MonetizationType getMonetizationType() {
        return mMonetizationType;
    }

    public int getOldLocalDBBookInfoEntityId() {
        return mOldLocalDBBookInfoEntityId;
    }

    public void setId(long entityId) {
        _id = entityId;
    }

    @NotNull
    public String getShareURL() {
        return mShareURL;
    }

    /**
     * Prints one field per line with a tab indent. The liked flag is appended as the
     * ObservableBoolean object rather than through isLikedByCurrentUser().
     */
    @Override
    public String toString() {
        return "Media365BookInfoPresModel{" + "\n\t_id=" + _id +
                "\n\t mServerUUID=" + mServerUUID +
                "\n\t mBookStatus=" + mBookStatus +
                "\n\t mFileName='" + mFileName + '\'' +
                "\n\t mTitle='" + mTitle + '\'' +
                "\n\t mAuthors=" + mAuthors +
                "\n\t mCoverImageURL='" + mCoverImageURL + '\'' +
                "\n\t mDescription='" + mDescription + '\'' +
                "\n\t mShareURL='" + mShareURL + '\'' +
                "\n\t mLocalBookFilePath='" + mLocalBookFilePath + '\'' +
                "\n\t mCoverImageFilePath='" + mCoverImageFilePath + '\'' +
                "\n\t mLastUpdatedTimeStamp=" + mLastUpdatedTimeStamp +
                "\n\t mBookGenre=" + mBookGenre +
                "\n\t mBookLanguage=" + mBookLanguage +
                "\n\t mUserId=" + mUserId +
                "\n\t mOldLocalDBBookInfoEntityId=" + mOldLocalDBBookInfoEntityId +
                "\n\t createdTime=" + createdTime +
                "\n\t bookFileUpdateAvailable=" + bookFileUpdateAvailable +
                "\n\t mIsPublisherVerified=" + mIsPublisherVerified +
                "\n\t inAppProductId='" + inAppProductId + '\'' +
                "\n\t purchaseToken='" + purchaseToken + '\'' +
                "\n\t isPurchasedOnServer=" + isPurchasedOnServer +
                "\n\t mMonetizationType=" + mMonetizationType +
                "\n\t mIsLikedByCurrentUser=" + mIsLikedByCurrentUser +
                "\n\t mIsBookLikeShareShown=" + mIsBookLikeShareShown +
                "\n\t mBookFinishedTimestamp=" + mBookFinishedTimestamp +
                "\n\t mIsBookFinishedEventSynced=" + mIsBookFinishedEventSynced +
                '}';
    }

    public boolean isBookFileUpdateAvailable() {
        return bookFileUpdateAvailable;
    }

    public boolean isBookFinishedEventSynced() {
        return mIsBookFinishedEventSynced;
    }

    public boolean isBookLikeShareShown() {
        return mIsBookLikeShareShown;
    }

    /**
     * Reads the wrapper's current value, so it reflects any setLikedByCurrentUser call made since
     * construction.
     */
    public boolean isLikedByCurrentUser() {
        return mIsLikedByCurrentUser.get();
    }

    public boolean isPublisherVerified() {
        return mIsPublisherVerified;
    }

    public boolean isPurchasedOnServer() {
        return isPurchasedOnServer;
    }
}
