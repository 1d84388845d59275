/*
 * Models one book in the domain layer: server identity, publication status, descriptive text and
 * cover, local file paths, owner, genre and language, purchase state, and engagement flags.
 * Identity and descriptive fields are final and fixed by the single constructor. Ids, local paths,
 * the purchase token and the flags have setters, so the record can change after construction.
 * getAuthorNames derives one display string from the author list, and toString dumps every field
 * for debugging.
 */
package com.fenlerel.ubreader.common.domain.models;

import androidx.annotation.NonNull;

import com.zenrebex.common.enums.MonetizationType;
import com.fenlerel.ubreader.signin.domain.models.DomainModel;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Media365BookInfo extends DomainModel implements Serializable {

    /**
     * Local numeric id, separate from mServerUUID and changeable through setId.
     */
    private long _id;
    @Nonnull
    private final UUID mServerUUID;

    @Nonnull
    private final BookStatus mBookStatus;
    /**
     * Not final, but no setter exists here, so it keeps its constructor value.
     */
    @Nonnull
    private String mFileName;

    @Nonnull
    private final String mTitle;
    /**
     * Stored by reference from the constructor; getAuthors returns this same list, so edits made
     * through it change this book's authors.
     */
    @Nonnull
    private final List<Media365Author> mAuthors;
    @Nonnull
    private final String mCoverImageURL;
    @Nonnull
    private final String mDescription;

    @Nonnull
    private final String mShareURL;

    /**
     * These three may be null; the two path fields have setters, while the timestamp can only be
     * null from construction.
     */
    @Nullable
    private String mLocalBookFilePath;
    @Nullable
    private String mCoverImageFilePath;
    @Nullable
    private Long mLastUpdatedTimeStamp;

    private long mUserId;

    /**
     * An int, unlike the long _id; settable through setOldLocalDBBookInfoEntityId.
     */
    private int mOldLocalDBBookInfoEntityId;
    private long createdTime;

    private boolean bookFileUpdateAvailable;

    /**
     * Genre, language and the publisher-verified flag have getters but no setters, so they keep
     * their constructor values.
     */
    private BookInfoGenreModel mBookGenre;
    private BookInfoLanguageModel mBookLanguage;
    private boolean mIsPublisherVerified;

    /**
     * The product id is final and nullable, while purchaseToken and isPurchasedOnServer change
     * through their setters.
     */
    @Nullable
    private final String inAppProductId;
    @Nullable
    private String purchaseToken;
    private boolean isPurchasedOnServer;
    private final MonetizationType mMonetizationType;
    private boolean mIsLikedByCurrentUser;
    private boolean mIsBookLikeShareShown;
    /**
     * The finish time is a plain long, and mIsBookFinishedEventSynced is a separate flag recording
     * whether it has been synced; each has its own setter.
     */
    private long mBookFinishedTimestamp;
    private boolean mIsBookFinishedEventSynced;

    /**
     * Copies every argument into its field without checks or defensive copies, and the Nonnull and
     * Nullable marks are not checked here. The 27 parameters are positional and several share a
     * type (longs, booleans, Strings), so swapping two neighbours still compiles and silently
     * stores values in the wrong fields.
     */
    public Media365BookInfo(long id,
                            @Nonnull UUID serverUUID,
                            @Nonnull BookStatus bookStatus,
                            @Nonnull String fileName,
                            @Nonnull String title,
                            @Nonnull List<Media365Author> authors,
                            @Nonnull String coverImageURL,
                            @Nonnull String description,
                            @Nonnull String shareURL,
                            @Nullable String localBookFilePath,
                            @Nullable String coverImageFilePath,
                            @Nullable Long lastUpdatedTimeStamp,
                            long userId,
                            int oldLocalDBBookInfoEntityId,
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
                            boolean isBookFinishedEventSynced) {
        this._id = id;
        this.mServerUUID = serverUUID;
        this.mBookStatus = bookStatus;
        this.mFileName = fileName;
        this.mTitle = title;
        this.mAuthors = authors;
        this.mCoverImageURL = coverImageURL;
        this.mDescription = description;
        this.mShareURL = shareURL;
        this.mLocalBookFilePath = localBookFilePath;
        this.mCoverImageFilePath = coverImageFilePath;
        this.mLastUpdatedTimeStamp = lastUpdatedTimeStamp;
        this.mUserId = userId;
        this.mOldLocalDBBookInfoEntityId = oldLocalDBBookInfoEntityId;
        this.createdTime = createdTime;
        this.bookFileUpdateAvailable = bookFileUpdateAvailable;
        mBookGenre = bookGenre;
        mBookLanguage = bookLanguage;
        mIsPublisherVerified = isPublisherVerified;
        this.inAppProductId = inAppProductId;
        this.purchaseToken = purchaseToken;
        this.isPurchasedOnServer = isPurchasedOnServer;
        this.mMonetizationType = monetizationType;
        this.mIsLikedByCurrentUser = isLikedByCurrentUser;
        this.mIsBookLikeShareShown = isBookLikeShareShown;
        this.mBookFinishedTimestamp = bookFinishedTimestamp;
        this.mIsBookFinishedEventSynced = isBookFinishedEventSynced;
    }

    public BookInfoGenreModel getBookGenre() {
        return mBookGenre;
    }

    public BookInfoLanguageModel getBookLanguage() {
        return mBookLanguage;
    }

    /**
     * A boxed Long so it can be null; callers must check it before unboxing.
     */
    @Nullable
    public Long getLastUpdatedTimeStamp() {
        return mLastUpdatedTimeStamp;
    }

    public void setOldLocalDBBookInfoEntityId(int oldLocalDBBookInfoEntityId) {
        mOldLocalDBBookInfoEntityId = oldLocalDBBookInfoEntityId;
    }

    /**
     * Returns "" for no authors and the single name unchanged for one. For more authors, each name
     * is appended as a space, the name and a comma, then the leading space and trailing comma are
     * removed: authors A and B give " A, B," and then "A, B".
     */
    public String getAuthorNames() {
        if (mAuthors.size() == 0) {
            return "";
        }

        if (mAuthors.size() == 1) {
            return mAuthors.get(0).getName();
        }

        StringBuilder sb = new StringBuilder();
        for (Media365Author author : mAuthors) {
            sb.append(' ').append(author.getName()).append(',');
        }

        // At this point there are at least two authors, each adding at least a space and a comma,
        // so both deletions find a character to remove.
        sb.deleteCharAt(0);
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    @Nonnull
    public BookStatus getBookStatus() {
        return mBookStatus;
    }

    public void setBookFinishedEventSynced(boolean bookFinishedEventSynced) {
        this.mIsBookFinishedEventSynced = bookFinishedEventSynced;
    }

    @Nonnull
    public List<Media365Author> getAuthors() {
        return mAuthors;
    }

    @Nonnull
    public String getDescription() {
        return mDescription;
    }

    @Nonnull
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

    @Nonnull
    public String getTitle() {
        return mTitle;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setCoverImageFilePath(@Nonnull String coverImageFilePath) {
        mCoverImageFilePath = coverImageFilePath;
    }

    public void setLocalBookFilePath(@Nullable String localBookFilePath) {
        mLocalBookFilePath = localBookFilePath;
    }

    @Nonnull
    public UUID getServerUUID() {
        return mServerUUID;
    }

    public void setBookFileUpdateAvailable(boolean bookFileUpdateAvailable) {
        this.bookFileUpdateAvailable = bookFileUpdateAvailable;
    }

    /**
     * Accepts null, matching the Nullable field; isPurchasedOnServer is a separate flag and is not
     * changed here.
     */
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

    public void setLikedByCurrentUser(boolean likedByCurrentUser) {
        mIsLikedByCurrentUser = likedByCurrentUser;
    }

    @Nonnull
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
     * Nullable because the constructor stores whatever MonetizationType it receives, null
     * included.
     */
    @Nullable
    public MonetizationType getMonetizationType() {
        return mMonetizationType;
    }

    public int getOldLocalDBBookInfoEntityId() {
        return mOldLocalDBBookInfoEntityId;
    }

    public void setId(long id) {
        _id = id;
    }

    @Nonnull
    public String getShareURL() {
        return mShareURL;
    }

    /**
     * Puts every field on its own line; authors, genre and language print through their own
     * toString methods, so the nested output spans several lines.
     */
    @NonNull
    @Override
    public String toString() {
        return "Media365BookInfo{" +
               "\n\t_id=" + _id +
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

    public boolean isLikedByCurrentUser() {
        return mIsLikedByCurrentUser;
    }

    /**
     * Sets only the timestamp; mIsBookFinishedEventSynced is left as it is and has to be changed
     * separately with setBookFinishedEventSynced.
     */
    public void setBookFinishedTimestamp(long bookFinishedTimestamp) {
        mBookFinishedTimestamp = bookFinishedTimestamp;
    }

    public boolean isPublisherVerified() {
        return mIsPublisherVerified;
    }

    public boolean isPurchasedOnServer() {
        return isPurchasedOnServer;
    }
}
