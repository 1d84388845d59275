/*
 * Converts a book between the screens' models and the use cases' models in both directions,
 * through static calls that Java can reach too. The two calls on the full book pass null straight
 * through as null. Going to the domain model the pres model's purchaseToken fills purchasedToken,
 * its title fills bookTitle, and its isLikedByCurrentUser() call fills the like flag. Going back,
 * a null file name becomes "" and a null monetization type becomes ADS_ONLY, so converting a
 * domain book there and back does not always give the same fields.
 */
package mappers

import com.zenrebex.common.enums.MonetizationType
import com.zenrebex.reader.domain.common.models.BasicBookInfo
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel

/**
 * Converts a book between the presentation model the screens hold (and pass in intents) and the
 * domain model the use cases take. Every field is copied; only the names differ.
 */
object BookInfoMapper {

    /** The screens' model of a book's basic info (upload and edit), every field copied. */
    @JvmStatic
    fun map(info: BasicBookInfo): BasicBookInfoPresModel = BasicBookInfoPresModel(
        info.id, info.title, info.coverImageUrl, info.authorsNames, info.description,
        info.languageLocale, info.genreName, info.bookInfoEntity
    )

    /** The upload screens' model of a stored book. */
    @JvmStatic
    fun toBasicBookInfo(book: Media365BookInfo): BasicBookInfoPresModel = BasicBookInfoPresModel(book)

    /** The use cases' model of what the upload screen holds, every field copied. */
    @JvmStatic
    fun toBasicBookInfo(model: BasicBookInfoPresModel): BasicBookInfo = BasicBookInfo(
        model.id, model.title, model.coverImageUrl, model.authorsNames, model.description,
        model.languageLocale, model.genreName, model.bookInfoEntity
    )

    /**
     * Null in gives null out; otherwise the named arguments let a field be added or moved in the
     * domain constructor without silently shifting the others.
     */
    @JvmStatic
    fun toDomain(book: Media365BookInfoPresModel?): Media365BookInfo? = book?.let {
        // The pres model's fields are copied as they are, with no defaults, so a "" file name
        // stays "" in the domain book.
        Media365BookInfo(
            bookId = it.id,
            serverUUID = it.serverUUID,
            bookStatus = it.bookStatus,
            fileName = it.fileName,
            bookTitle = it.title,
            authors = it.authors,
            coverImageURL = it.coverImageURL,
            description = it.description,
            shareURL = it.shareURL,
            localBookFilePath = it.localBookFilePath,
            coverImageFilePath = it.coverImageFilePath,
            lastUpdatedOnServerTimestamp = it.lastUpdatedOnServerTimestamp,
            userId = it.userId,
            createdTime = it.createdTime,
            isBookFileUpdateAvailable = it.isBookFileUpdateAvailable,
            bookGenre = it.bookGenre,
            bookLanguage = it.bookLanguage,
            isPublisherVerified = it.isPublisherVerified,
            inAppProductId = it.inAppProductId,
            purchasedToken = it.purchaseToken,
            isPurchasedOnServer = it.isPurchasedOnServer,
            monetizationType = it.monetizationType,
            isLikedByCurrentUser = it.isLikedByCurrentUser(),
            isBookLikeShareShown = it.isBookLikeShareShown,
            lastOpenedOn = it.lastOpenedOn,
            collectionId = it.collectionId,
            fileType = it.fileType,
            bookFinishedTimestamp = it.bookFinishedTimestamp,
            isBookFinishedEventSynced = it.isBookFinishedEventSynced,
            percentageBookFinished = it.percentageBookFinished,
            readingPosition = it.readingPosition,
            publisherUuid = it.publisherUuid,
            convertedFromPath = it.convertedFromPath,
            startReadingFrom = it.startReadingFrom,
            previewPagesLeft = it.previewPagesLeft,
            previewPagesLeftLastlyTracked = it.previewPagesLeftLastlyTracked,
            currentPage = it.currentPage,
            pagesCount = it.pagesCount,
        )
    }

    @JvmStatic
    fun toPresModel(book: Media365BookInfo?): Media365BookInfoPresModel? = book?.let {
        Media365BookInfoPresModel(
            it.bookId, it.serverUUID, it.bookStatus, it.fileName ?: "", it.bookTitle, it.authors,
            it.coverImageURL, it.description, it.shareURL, it.localBookFilePath, it.coverImageFilePath,
            it.lastUpdatedOnServerTimestamp, it.userId, it.createdTime, it.isBookFileUpdateAvailable,
            it.bookGenre, it.bookLanguage, it.isPublisherVerified, it.inAppProductId, it.purchasedToken,
            it.isPurchasedOnServer, it.monetizationType ?: MonetizationType.ADS_ONLY,
            it.isLikedByCurrentUser, it.isBookLikeShareShown, it.lastOpenedOn, it.collectionId,
            it.fileType, it.bookFinishedTimestamp, it.isBookFinishedEventSynced,
            it.percentageBookFinished, it.readingPosition, it.publisherUuid, it.convertedFromPath,
            it.startReadingFrom, it.previewPagesLeft, it.previewPagesLeftLastlyTracked,
            it.currentPage, it.pagesCount,
        )
    }
}

/** The same conversion as [BookInfoMapper.toDomain], for callers that write it on the book. */
fun Media365BookInfoPresModel.toDomain(): Media365BookInfo? = BookInfoMapper.toDomain(this)
