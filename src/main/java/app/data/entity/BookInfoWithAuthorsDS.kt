/*
 * Holds one book's full record as Room loads it for a query and as Gson reads or writes it. It
 * joins the book's own columns with its BookAuthorEntity rows and its embedded genre and language.
 * Three constructors feed one set of properties. The two secondary constructors take their
 * arguments in a different order and forward them to the primary one, filling nulls for whatever
 * they lack. toModel then copies the book columns into a BookInfoEntity and leaves the authors,
 * genre and language behind.
 */
package app.data.entity

import androidx.room.Embedded
import androidx.room.Relation
import androidx.room.TypeConverters
import app.conversion.BookConverters
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrebex.common.enums.MonetizationType
import com.zenrebex.reader.common.DocumentType

@TypeConverters(BookConverters::class)
class BookInfoWithAuthorsDS(
        localId: Long,
        serverUuid: String?,
        status: String?,
        fileName: String,
        title: String,
        authors: List<BookAuthorEntity>?,
        coverImageURL: String?,
        description: String?,
        shareURL: String?,
        timestampUpdateRemote: Long?,
        bookGenre: BookGenre?,
        bookLanguage: BookLanguage?,
        isPublisherVerified: Boolean,
        localBookFilePath: String?,
        coverImageFilePath: String?,
        userId: Long?,
        timeCreated: Long,
        bookFileUpdateAvailable: Boolean,
        inAppProductId: String?,
        isPurchasedOnServer: Boolean,
        purchaseToken: String?,
        isLikedByCurrentUser: Boolean,
        monetizationType: MonetizationType?,
        isBookLikeShareShown: Boolean,
        bookReadingSeconds: Long,
        bookLastOpened: Long,
        fileType: DocumentType,
        bookFinishedTimestamp: Long,
        isBookFinishedEventSynced: Boolean,
        percentageBookFinished: Float,
        readingPosition: String?,
        publisherUuid: String?,
        convertedFromPath: String?,
        startReadingFrom: String?,
        previewPagesLeft: Int?,
        previewPagesLeftLastlyTracked: Long?,
        currentPage: Int?,
        pagesCount: Int?
) {

    // Leaves authors, genre and language unset.
    constructor(localId: Long,
                serverUuid: String?,
                status: String?,
                fileName: String,
                title: String,
                coverImageUrl: String?,
                description: String?,
                shareUrl: String?,
                localBookFilePath: String?,
                coverImageFilePath: String?,
                timestampUpdateRemote: Long?,
                userId: Long?,
                timeCreated: Long,
                bookFileUpdateAvailable: Boolean,
                isPublisherVerified: Boolean,
                inAppProductId: String?,
                purchaseToken: String?,
                isPurchasedOnServer: Boolean,
                monetizationType: MonetizationType?,
                isLikedByCurrentUser: Boolean,
                isBookLikeShareShown: Boolean,
                bookReadingSeconds: Long,
                bookLastOpened: Long,
                fileType: DocumentType,
                bookFinishedTimestamp: Long,
                isBookFinishedEventSynced: Boolean,
                percentageBookFinished: Float,
                readingPosition: String,
                publisherUuid: String?,
                convertedFromPath: String?,
                startReadingFrom: String?,
                previewPagesLeft: Int?,
                previewPagesLeftLastlyTracked: Long?,
                currentPage: Int?,
                pagesCount: Int?
    ) : this(
            localId,
            serverUuid,
            status,
            fileName,
            title,
            null,
            coverImageUrl,
            description,
            shareUrl,
            timestampUpdateRemote,
            null,
            null,
            isPublisherVerified,
            localBookFilePath,
            coverImageFilePath,
            userId,
            timeCreated,
            bookFileUpdateAvailable,
            inAppProductId,
            isPurchasedOnServer,
            purchaseToken,
            isLikedByCurrentUser,
            monetizationType,
            isBookLikeShareShown,
            bookReadingSeconds,
            bookLastOpened,
            fileType,
            bookFinishedTimestamp,
            isBookFinishedEventSynced,
            percentageBookFinished,
            readingPosition,
            publisherUuid,
            convertedFromPath,
            startReadingFrom,
            previewPagesLeft,
            previewPagesLeftLastlyTracked,
            currentPage,
            pagesCount
    )

    /**
     * Like the authorless constructor, but it also takes authors, genre and language, and authors
     * must be non-null here while the primary constructor accepts null. Both secondary
     * constructors take localBookFilePath and coverImageFilePath before timestampUpdateRemote,
     * purchaseToken before isPurchasedOnServer and monetizationType before isLikedByCurrentUser.
     * Each value is then forwarded to its slot in the primary order, so swapping two same-typed
     * arguments at a call site still compiles.
     */
    constructor(
            localId: Long,
            serverUuid: String?,
            status: String?,
            fileName: String,
            title: String,
            authors: List<BookAuthorEntity>,
            coverImageUrl: String?,
            description: String?,
            shareUrl: String?,
            localBookFilePath: String?,
            coverImageFilePath: String?,
            timestampUpdateRemote: Long?,
            userId: Long?,
            timeCreated: Long,
            bookFileUpdateAvailable: Boolean,
            bookGenre: BookGenre?,
            bookLanguage: BookLanguage?,
            isPublisherVerified: Boolean,
            inAppProductId: String?,
            purchaseToken: String?,
            isPurchasedOnServer: Boolean,
            monetizationType: MonetizationType?,
            isLikedByCurrentUser: Boolean,
            isBookLikeShareShown: Boolean,
            bookReadingSeconds: Long,
            bookLastOpened: Long,
            fileType: DocumentType,
            bookFinishedTimestamp: Long,
            isBookFinishedEventSynced: Boolean,
            percentageBookFinished: Float,
            readingPosition: String,
            publisherUuid: String?,
            convertedFromPath: String?,
            startReadingFrom: String?,
            previewPagesLeft: Int?,
            previewPagesLeftLastlyTracked: Long?,
            currentPage: Int?,
            pagesCount: Int?
    ) : this(
            localId,
            serverUuid,
            status,
            fileName,
            title,
            authors,
            coverImageUrl,
            description,
            shareUrl,
            timestampUpdateRemote,
            bookGenre,
            bookLanguage,
            isPublisherVerified,
            localBookFilePath,
            coverImageFilePath,
            userId,
            timeCreated,
            bookFileUpdateAvailable,
            inAppProductId,
            isPurchasedOnServer,
            purchaseToken,
            isLikedByCurrentUser,
            monetizationType,
            isBookLikeShareShown,
            bookReadingSeconds,
            bookLastOpened,
            fileType,
            bookFinishedTimestamp,
            isBookFinishedEventSynced,
            percentageBookFinished,
            readingPosition,
            publisherUuid,
            convertedFromPath,
            startReadingFrom,
            previewPagesLeft,
            previewPagesLeftLastlyTracked,
            currentPage,
            pagesCount
    )

	/**
	 * Room puts every BookAuthorEntity row whose bookId equals this row's _id column in this list.
	 * The authorless constructor leaves it null, so readers must handle null as well as a list.
	 */
	@Expose(serialize = true, deserialize = true)
	@Relation(
			entity = BookAuthorEntity::class,
			parentColumn = "_id",
			entityColumn = "bookId"
	)
	var authors: List<BookAuthorEntity>? = authors

    var localId: Long = localId

    /**
     * Travels in JSON under the key uuid rather than the property name.
     */
    @SerializedName("uuid")
    @Expose(deserialize = true, serialize = true)
    var serverUuid: String? = serverUuid

    @Expose(deserialize = true, serialize = true)
    @SerializedName("status")
    var status: String? = status

    @Expose(deserialize = true, serialize = true)
    @SerializedName("fileName")
    var fileName: String = fileName

    @SerializedName("title")
    @Expose(serialize = true, deserialize = true)
    var title: String = title

    /**
     * Filled from the constructor's coverImageURL parameter, while the JSON key stays coverUrl.
     */
    @SerializedName("coverUrl")
    @Expose(deserialize = true, serialize = true)
    var coverUrl: String? = coverImageURL

    @SerializedName("description")
    @Expose(serialize = true, deserialize = true)
    var description: String? = description

    @Expose(deserialize = true, serialize = true)
    @SerializedName("shareUrl")
    var shareUrl: String? = shareURL

    /**
     * Device paths for the downloaded book file and its cover image; neither path is exposed to
     * Gson.
     */
    var localBookFilePath: String? = localBookFilePath

    var coverImageFilePath: String? = coverImageFilePath

    /**
     * Takes the constructor's timestampUpdateRemote parameter and maps to the JSON key
     * timestampLastUpdateUTC.
     */
    @SerializedName("timestampLastUpdateUTC")
    @Expose(deserialize = true, serialize = true)
    var timestampLastUpdateUtc: Long? = timestampUpdateRemote

    var userId: Long? = userId

    /**
     * Set from the constructor's timeCreated parameter and kept out of JSON.
     */
    var createdTime: Long = timeCreated

    var bookFileUpdateAvailable: Boolean = bookFileUpdateAvailable

    /**
     * The only val among the properties, so the verified flag cannot be reassigned after
     * construction. It maps to the JSON key publisherIsVerified.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("publisherIsVerified")
    val publisherIsVerified: Boolean = isPublisherVerified

    @Expose(deserialize = true, serialize = true)
    @SerializedName("IAPProductId")
    var inAppProductId: String? = inAppProductId

    var purchaseToken: String? = purchaseToken

    /**
     * Holds the constructor's isPurchasedOnServer parameter and is read and written under
     * isPurchasedByCurrentUser.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("isPurchasedByCurrentUser")
    var purchasedOnServer: Boolean = isPurchasedOnServer

    /**
     * BookConverters is named both here and on the class for Room's handling of this enum field.
     */
    @TypeConverters(BookConverters::class)
    @Expose(deserialize = true, serialize = true)
    @SerializedName("monetizationType")
    var monetizationType: MonetizationType? = monetizationType

    @Expose(deserialize = true, serialize = true)
    @SerializedName("isLikedByCurrentUser")
    var likedByCurrentUser: Boolean = isLikedByCurrentUser

    /**
     * Local reading state: share-prompt flag, accumulated reading seconds and last-open time. None
     * of the three is exposed to Gson.
     */
    var bookLikeShareShown: Boolean =isBookLikeShareShown

    var readingSeconds: Long = bookReadingSeconds

    var lastOpenedAt: Long = bookLastOpened

    @Expose(deserialize = true, serialize = true)
    @TypeConverters(BookConverters::class)
    @SerializedName("fileType")
    var fileType: DocumentType = fileType

    var bookFinishedTimestamp: Long = bookFinishedTimestamp

    /**
     * Exposed for reading only: Gson fills it from isFinishedByCurrentUser but omits it when
     * writing. Its value comes from the constructor's isBookFinishedEventSynced parameter, and
     * toString prints it under that name.
     */
    @SerializedName("isFinishedByCurrentUser")
    @Expose(serialize = false, deserialize = true)
    var finishedByCurrentUser: Boolean = isBookFinishedEventSynced

    @SerializedName("percentageBookFinished")
    @Expose(serialize = true, deserialize = true)
    var percentageBookFinished: Float = percentageBookFinished

    // An unset position reads as an empty string.
    var readingPosition: String? = readingPosition
        get() = field ?: ""

    @SerializedName("publisherUUID")
    @Expose(deserialize = true, serialize = true)
    var publisherUuid: String? = publisherUuid

    /**
     * Kept only locally; it has no JSON mapping.
     */
    var convertedFromPath: String? = convertedFromPath

    @Expose(serialize = true, deserialize = true)
    @SerializedName("startReadingFrom")
    var startReadingFrom: String? = startReadingFrom

    /**
     * Maps to androidFreePreviewProgress and travels both ways. The next field holds the time it
     * was last tracked and maps to androidFreePreviewProgressAt.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("androidFreePreviewProgress")
    var previewPagesLeft: Int? = previewPagesLeft

    @Expose(deserialize = true, serialize = true)
    @SerializedName("androidFreePreviewProgressAt")
    var previewPagesLeftLastlyTracked: Long? = previewPagesLeftLastlyTracked

    /**
     * Page position and page total; both are nullable and neither is exposed to Gson.
     */
    var currentPage: Int? = currentPage

    var pagesCount: Int? = pagesCount

	@Expose(serialize = true, deserialize = true)
	@Embedded
	@SerializedName("genre")
	var genre: BookGenre? = bookGenre

	/**
	 * Embedded the same way as genre, under the JSON key language. Neither it nor genre is passed
	 * on by toModel.
	 */
	@Expose(serialize = true, deserialize = true)
	@Embedded
	@SerializedName("language")
	var language: BookLanguage? = bookLanguage

	/**
	 * Copies the book's own fields into a BookInfoEntity and drops authors, genre and language, so
	 * the model carries none of them from here.
	 */
	fun toModel(): BookInfoEntity {
		// The arguments are positional. Here coverImageFilePath comes before localBookFilePath,
		// the reverse of this class's constructors, so check the order against BookInfoEntity's
		// constructor whenever fields change. readingPosition goes through its getter, so a null
		// field arrives as "" and the !! cannot throw.
		return BookInfoEntity(
				localId,
				serverUuid,
				status,
				fileName,
				title,
				coverUrl,
				description,
				shareUrl,
				coverImageFilePath,
				localBookFilePath,
				timestampLastUpdateUtc,
				userId,
				createdTime,
				bookFileUpdateAvailable,
				publisherIsVerified,
				inAppProductId,
				purchaseToken,
				purchasedOnServer,
				monetizationType,
				likedByCurrentUser,
				bookLikeShareShown,
				readingSeconds,
				lastOpenedAt,
				fileType,
				bookFinishedTimestamp,
				finishedByCurrentUser,
				percentageBookFinished,
				readingPosition!!,
				publisherUuid,
				convertedFromPath,
				startReadingFrom,
				previewPagesLeft,
				previewPagesLeftLastlyTracked,
				currentPage,
				pagesCount
		)
	}


    /**
     * Builds a multi-line dump with one tab-indented line per field. Some labels follow the
     * constructor names (serverUUID, isPurchasedOnServer, isBookFinishedEventSynced) rather than
     * the property names. readingSeconds and lastOpenedAt are left out, and readingPosition prints
     * through its getter, so a null shows as empty.
     */
    override fun toString(): String {
        return "BookInfoWithAuthorsDSModel{" +
                "\n\t_id=" + localId +
                "\n\t serverUUID='" + serverUuid + '\'' +
                "\n\t status='" + status + '\'' +
                "\n\t fileName='" + fileName + '\'' +
                "\n\t title='" + title + '\'' +
                "\n\t authors=" + authors +
                "\n\t coverImageURL='" + coverUrl + '\'' +
                "\n\t description='" + description + '\'' +
                "\n\t shareURL='" + shareUrl + '\'' +
                "\n\t lastUpdatedOnServerTimestamp=" + timestampLastUpdateUtc +
                "\n\t bookGenre=" + genre +
                "\n\t bookLanguage=" + language +
                "\n\t isPublisherVerified=" + publisherIsVerified +
                "\n\t localBookFilePath='" + localBookFilePath + '\'' +
                "\n\t coverImageFilePath='" + coverImageFilePath + '\'' +
                "\n\t userId=" + userId +
                "\n\t createdTime=" + createdTime +
                "\n\t bookFileUpdateAvailable=" + bookFileUpdateAvailable +
                "\n\t inAppProductId='" + inAppProductId + '\'' +
                "\n\t isPurchasedOnServer=" + purchasedOnServer +
                "\n\t purchaseToken='" + purchaseToken + '\'' +
                "\n\t isLikedByCurrentUser=" + likedByCurrentUser +
                "\n\t monetizationType=" + monetizationType +
                "\n\t isBookLikeShareShown=" + bookLikeShareShown +
                "\n\t bookFinishedTimestamp=" + bookFinishedTimestamp +
                "\n\t isBookFinishedEventSynced=" + finishedByCurrentUser +
                "\n\t percentageBookFinished=" + percentageBookFinished +
                "\n\t readingPosition=" + readingPosition +
                "\n\t publisherUuid=" + publisherUuid +
                "\n\t convertedFromPath=" + convertedFromPath +
                "\n\t startReadingFrom=" + startReadingFrom +
                "\n\t previewPagesLeft=" + previewPagesLeft +
                "\n\t previewPagesLeftLastlyTracked=" + previewPagesLeftLastlyTracked +
                "\n\t currentPage=" + currentPage +
                "\n\t pagesCount=" + pagesCount +
                '}'
    }
}
