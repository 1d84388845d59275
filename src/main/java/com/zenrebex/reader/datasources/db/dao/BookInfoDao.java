/*
 * Reads BookInfo rows and rewrites existing ones in place, keyed by server UUID and user id,
 * without ever inserting. Two UPDATE statements write different field sets: one includes the local
 * file path, the other the server's last-updated timestamp instead. Each upsert method unpacks a
 * BookInfoEntity into one of them, converts the monetization and document types to strings with
 * BookConverters, and then re-reads the row's _id so BookDao can attach authors to it. Both
 * upserts return 0 when no row matched.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import androidx.annotation.Nullable;
import app.conversion.BookConverters;
import app.data.entity.BookInfoEntity;

@Dao
public abstract class BookInfoDao implements BaseDao<BookInfoEntity> {

    /**
     * Package-private like the other lookups, so only code in this package can call them; returns
     * null when no row has that _id.
     */
    @Query("SELECT * FROM BookInfo WHERE _id = :bookId")
    abstract BookInfoEntity getById(long bookId);

    /**
     * Matches server UUID alone, without the user filter the update statements use.
     */
    @Query("SELECT * FROM BookInfo WHERE serverUUID = :serverUUID")
    abstract BookInfoEntity getByServerUuid(String serverUUID);

    /**
     * Recovers the key of the row just updated; the same serverUUID and userId pair selects the
     * row the update matched.
     */
    @Query("SELECT _id FROM BookInfo WHERE serverUUID= :serverUUID AND userId= :userId")
    abstract long getIdByServerUuid(String serverUUID, Long userId);

    /**
     * Overwrites every listed column with the passed value, so a null argument stores NULL;
     * columns not named, such as currentPage, pagesCount, convertedFromPath and
     * lastUpdatedOnServerTimestamp, keep their stored values. Matching uses =, so a row whose
     * serverUUID or userId is NULL is never updated, and neither is any row when either argument
     * is null.
     */
    @Query("UPDATE BookInfo SET " +
            "status= :status, " +
            "fileName= :fileName, " +
            "title= :title, " +
            "coverImageURL= :coverImageUrl, " +
            "description= :description, " +
            "shareURL= :shareURL, " +
            "localBookFilePath= :localBookFilePath, " +
            "coverImageFilePath= :coverImageFilePath, " +
            "isBookFileUpdateAvailable= :bookFileUpdateAvailable, " +
            "isPublisherVerified= :isPublisherVerified, " +
            "inAppProductId= :inAppProductId, " +
            "purchaseToken= :purchaseToken, " +
            "isPurchasedOnServer= :isPurchasedOnServer, " +
            "monetizationType= :monetizationTypeStr, " +
            "isLikedByCurrentUser= :isLikedByCurrentUser, " +
            "isBookLikeShareShown= :isBookLikeShareShown, " +
            "lastOpenedOn= :lastOpenedOn, " +
            "collectionId= :collectionId, " +
            "fileType= :fileType, " +
            "bookFinishedTimestamp= :bookFinishedTimestamp, " +
            "isBookFinishedEventSynced= :isBookFinishedEventSynced, " +
            "publisherUuid= :publisherUuid, " +
            "startReadingFrom= :startReadingFrom, " +
            "previewPagesLeft= :previewPagesLeft, " +
            "previewPagesLeftLastlyTracked= :previewPagesLeftLastlyTracked " +
            "WHERE serverUUID= :serverUUID AND userId= :userId")
    abstract int updateBookInfo(
            String serverUUID, Long userId, String status, String fileName, String title, String coverImageUrl,
            String description, String shareURL, String localBookFilePath, String coverImageFilePath,
            boolean bookFileUpdateAvailable, boolean isPublisherVerified, String inAppProductId,
            String purchaseToken, boolean isPurchasedOnServer, String monetizationTypeStr,
            boolean isLikedByCurrentUser, boolean isBookLikeShareShown, long lastOpenedOn, long collectionId,
            String fileType, long bookFinishedTimestamp, boolean isBookFinishedEventSynced,
            String publisherUuid, String startReadingFrom,
            Integer previewPagesLeft, Long previewPagesLeftLastlyTracked
    );

    /**
     * Same match rule, but this variant writes lastUpdatedOnServerTimestamp and leaves
     * localBookFilePath untouched, so the stored file path survives this update.
     */
    @Query("UPDATE BookInfo SET " +
            "status= :status, " +
            "fileName= :fileName, " +
            "title= :title, " +
            "coverImageURL= :coverImageUrl, " +
            "coverImageFilePath= :coverImageFilePath, " +
            "description= :description, " +
            "shareURL= :shareURL, " +
            "isBookFileUpdateAvailable= :bookFileUpdateAvailable, " +
            "isPublisherVerified= :isPublisherVerified, " +
            "inAppProductId= :inAppProductId, " +
            "purchaseToken= :purchaseToken, " +
            "isPurchasedOnServer= :isPurchasedOnServer, " +
            "monetizationType= :monetizationTypeStr, " +
            "isLikedByCurrentUser= :isLikedByCurrentUser, " +
            "isBookLikeShareShown= :isBookLikeShareShown, " +
            "lastOpenedOn= :lastOpenedOn, " +
            "collectionId= :collectionId, " +
            "fileType= :fileType, " +
            "bookFinishedTimestamp= :bookFinishedTimestamp, " +
            "isBookFinishedEventSynced= :isBookFinishedEventSynced, " +
            "lastUpdatedOnServerTimestamp= :lastUpdatedOnServerTimestamp, " +
            "publisherUuid= :publisherUuid, " +
            "startReadingFrom= :startReadingFrom, " +
            "previewPagesLeft= :previewPagesLeft, " +
            "previewPagesLeftLastlyTracked= :previewPagesLeftLastlyTracked " +
            "WHERE serverUUID= :serverUUID AND userId= :userId")
    abstract int updateBookInfoFromServer(
            @Nullable String serverUUID, @Nullable Long userId, String status, String fileName, String title,
            @Nullable String coverImageUrl, @Nullable String coverImageFilePath, @Nullable String description,
            @Nullable String shareURL, boolean bookFileUpdateAvailable, boolean isPublisherVerified,
            @Nullable String inAppProductId, @Nullable String purchaseToken, boolean isPurchasedOnServer,
            @Nullable String monetizationTypeStr, boolean isLikedByCurrentUser, boolean isBookLikeShareShown,
            long lastOpenedOn, long collectionId, String fileType, long bookFinishedTimestamp,
            boolean isBookFinishedEventSynced, @Nullable Long lastUpdatedOnServerTimestamp,
            @Nullable String publisherUuid, @Nullable String startReadingFrom,
            @Nullable Integer previewPagesLeft, @Nullable Long previewPagesLeftLastlyTracked
    );

    /**
     * One transaction covers the update and the id lookup that follows, so both see the same row.
     */
    @Transaction
    public long upsertBookInfo(BookInfoEntity bookInfoEntity) {
        // Arguments must follow updateBookInfo's parameter order; swapping two strings, such as
        // title and fileName, still compiles but writes the wrong columns.
        int updatedRows = updateBookInfo(
                bookInfoEntity.getServerUUID(),
                bookInfoEntity.getUserId(),
                bookInfoEntity.getStatus(),
                bookInfoEntity.getFileName(),
                bookInfoEntity.getTitle(),
                bookInfoEntity.getCoverImageURL(),
                bookInfoEntity.getDescription(),
                bookInfoEntity.getShareURL(),
                bookInfoEntity.getLocalBookFilePath(),
                bookInfoEntity.getCoverImageFilePath(),
                bookInfoEntity.isBookFileUpdateAvailable(),
                bookInfoEntity.isPublisherVerified(),
                bookInfoEntity.getInAppProductId(),
                bookInfoEntity.getPurchaseToken(),
                bookInfoEntity.isPurchasedOnServer(),
                BookConverters.fromMonetizationType(bookInfoEntity.getMonetizationType()),
                bookInfoEntity.isLikedByCurrentUser(),
                bookInfoEntity.isBookLikeShareShown(),
                bookInfoEntity.getLastOpenedOn(),
                bookInfoEntity.getCollectionId(),
                BookConverters.fromDocumentType(bookInfoEntity.getFileType()),
                bookInfoEntity.getBookFinishedTimestamp(),
                bookInfoEntity.isBookFinishedEventSynced(),
                bookInfoEntity.getPublisherUuid(),
                bookInfoEntity.getStartReadingFrom(),
                bookInfoEntity.getPreviewPagesLeft(),
                bookInfoEntity.getPreviewPagesLeftLastlyTracked()
        );

        // updatedRows is 0 when no row has this serverUUID and userId pair; e.g. a book stored
        // with a null userId always returns 0 here.
        if (updatedRows <= 0) {
            return 0;
        } else {
            // BookDao then stamps this id onto every author of the book.
            return getIdByServerUuid(bookInfoEntity.getServerUUID(), bookInfoEntity.getUserId());
        }
    }

    /**
     * Same flow as upsertBookInfo but routed through updateBookInfoFromServer, so the server
     * timestamp is stored and localBookFilePath is not.
     */
    @Transaction
    public long upsertBookInfoByServerUuid(BookInfoEntity bookInfoEntity) {
        // Argument order differs from upsertBookInfo: coverImageFilePath comes right after
        // coverImageUrl, matching updateBookInfoFromServer's parameters.
        int updatedRows = updateBookInfoFromServer(
                bookInfoEntity.getServerUUID(),
                bookInfoEntity.getUserId(),
                bookInfoEntity.getStatus(),
                bookInfoEntity.getFileName(),
                bookInfoEntity.getTitle(),
                bookInfoEntity.getCoverImageURL(),
                bookInfoEntity.getCoverImageFilePath(),
                bookInfoEntity.getDescription(),
                bookInfoEntity.getShareURL(),
                bookInfoEntity.isBookFileUpdateAvailable(),
                bookInfoEntity.isPublisherVerified(),
                bookInfoEntity.getInAppProductId(),
                bookInfoEntity.getPurchaseToken(),
                bookInfoEntity.isPurchasedOnServer(),
                BookConverters.fromMonetizationType(bookInfoEntity.getMonetizationType()),
                bookInfoEntity.isLikedByCurrentUser(),
                bookInfoEntity.isBookLikeShareShown(),
                bookInfoEntity.getLastOpenedOn(),
                bookInfoEntity.getCollectionId(),
                BookConverters.fromDocumentType(bookInfoEntity.getFileType()),
                bookInfoEntity.getBookFinishedTimestamp(),
                bookInfoEntity.isBookFinishedEventSynced(),
                bookInfoEntity.getLastUpdatedOnServerTimestamp(),
                bookInfoEntity.getPublisherUuid(),
                bookInfoEntity.getStartReadingFrom(),
                bookInfoEntity.getPreviewPagesLeft(),
                bookInfoEntity.getPreviewPagesLeftLastlyTracked()
        );

        // A result of 0 tells BookDao to skip replacing the authors.
        if (updatedRows <= 0) {
            return 0;
        } else {
            // The id comes from the table, so an updated row yields its own _id even when the
            // passed entity has id 0.
            return getIdByServerUuid(bookInfoEntity.getServerUUID(), bookInfoEntity.getUserId());
        }
    }

}
