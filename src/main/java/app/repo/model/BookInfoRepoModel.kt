/*
 * Carries one book's stored state through the repository layer: server identity, local file and
 * cover paths, authors, genre and language, purchase and like flags, reading progress and preview
 * page counts. The init block copies each constructor argument into a private field, and each
 * getter returns its field unchanged. bookStatus is the only value reshaped on the way in, being
 * upper-cased. There are no setters, so changing a field means building a new instance, except
 * that the authors list stays mutable through its shared reference. toString dumps every field for
 * logging.
 */
package app.repo.model

import com.zenrebex.common.enums.MonetizationType
import com.zenrebex.reader.common.DocumentType
import java.util.Locale

/**
 * Every field is a val assigned once in init. Parameters with defaults may be left out, and every
 * other parameter must be passed.
 */
class BookInfoRepoModel(id: Long,
                        serverUUID: String? = null,
                        bookStatus: String? = null,
                        fileName: String?,
                        bookTitle: String,
                        authors: MutableList<BookAuthorEntity>,
                        coverImageURL: String? = null,
                        description: String? = null,
                        shareURL: String? = null,
                        localBookFilePath: String? = null,
                        coverImageFilePath: String? = null,
                        lastUpdatedOnServerTimestamp: Long?,
                        userId: Long?,
                        createdTime: Long,
                        isBookFileUpdateAvailable: Boolean = false,
                        bookGenre: BookGenreRepoModel? = null,
                        bookLanguage: BookLanguageRepoModel? = null,
                        isPublisherVerified: Boolean = false,
                        inAppProductId: String? = null,
                        purchasedToken: String? = null,
                        isPurchasedOnServer: Boolean = false,
                        monetizationType: MonetizationType?,
                        isLikedByCurrentUser: Boolean = false,
                        isBookLikeShareShown: Boolean = false,
                        lastOpenedOn: Long,
                        collectionId: Long,
                        fileType: DocumentType,
                        bookFinishedTimestamp: Long,
                        isBookFinishedEventSynced: Boolean = false,
                        percentageBookFinished: Float,
                        readingPosition: String,
                        publisherUUID: String?,
                        convertedFromPath: String?,
                        startReadingFrom: String?,
                        previewPagesLeft: Int?,
                        previewPagesLeftLastlyTracked: Long?,
                        currentPage: Int?,
                        pagesCount: Int?) : BaseRepoModel() {
    // None of these private vals has an initializer. Kotlin compiles them only because the init
    // block at the end assigns each one, so a field added here must also be assigned there or the
    // class no longer builds.
    private val mId: Long
    // Null when the caller omits serverUUID, since that parameter defaults to null.
    private val mServerUUID: String?
    private val mBookStatus: String?
    private val mFileName: String?
    private val mTitle: String
    // Typed MutableList, so anyone holding it, including callers of getAuthors, can add or remove
    // authors.
    private val mAuthors: MutableList<BookAuthorEntity>
    private val mCoverImageURL: String?
    private val mDescription: String?
    private val mShareURL: String?
    private val mLocalBookFilePath: String?
    private val mCoverImageFilePath: String?
    private val mLastUpdatedOnServerTimestamp: Long?
    private val mBookGenre: BookGenreRepoModel?
    private val mBookLanguage: BookLanguageRepoModel?
    private val mUserId: Long?
    private val mCreatedTime: Long
    // When left out of the call this flag is false, as are mIsPublisherVerified,
    // mIsPurchasedOnServer, mIsLikedByCurrentUser, mIsBookLikeShareShown and
    // mIsBookFinishedEventSynced.
    private val mIsBookFileUpdateAvailable: Boolean
    private val mIsPublisherVerified: Boolean
    private val mInAppProductId: String?
    private val mPurchasedToken: String?
    private val mIsPurchasedOnServer: Boolean
    // Nullable but with no default, so every call must pass it, even as null. fileName,
    // lastUpdatedOnServerTimestamp, userId, publisherUUID and each parameter after publisherUUID
    // follow the same rule.
    private val mMonetizationType: MonetizationType?
    private val mIsLikedByCurrentUser: Boolean
    private val mIsBookLikeShareShown: Boolean
    // lastOpenedOn, collectionId, fileType, bookFinishedTimestamp, percentageBookFinished and
    // readingPosition are non-null and have no default, so each caller must supply a value for
    // them.
    private val mLastOpenedOn: Long
    private val mCollectionId: Long
    private val mFileType: DocumentType
    private val mBookFinishedTimestamp: Long
    private val mIsBookFinishedEventSynced: Boolean
    // Stored exactly as given; nothing here clamps it to a range such as 0 to 100.
    private val mPercentageBookFinished: Float
    // Kept as an opaque string; this class neither parses nor checks it.
    private val mReadingPosition: String
    private val mPublisherUUID: String?
    private val mConvertedFromPath: String?
    private val mStartReadingFrom: String?
    private val mPreviewPagesLeft: Int?
    private val mPreviewPagesLeftLastlyTracked: Long?
    private val mCurrentPage: Int?
    private val mPagesCount: Int?

    fun getId(): Long {
        return mId
    }

    fun getServerUUID(): String? {
        return mServerUUID
    }

    fun getBookStatus(): String? {
        return mBookStatus
    }

    fun getFileName(): String? {
        return mFileName
    }

    fun getTitle(): String {
        return mTitle
    }

    fun getAuthors(): MutableList<BookAuthorEntity> {
        return mAuthors
    }

    fun getCoverImageURL(): String? {
        return mCoverImageURL
    }

    fun getDescription(): String? {
        return mDescription
    }

    fun getShareURL(): String? {
        return mShareURL
    }

    fun getLocalBookFilePath(): String? {
        return mLocalBookFilePath
    }

    fun getCoverImageFilePath(): String? {
        return mCoverImageFilePath
    }

    fun getLastUpdatedOnServerTimestamp(): Long? {
        return mLastUpdatedOnServerTimestamp
    }

    fun getBookGenre(): BookGenreRepoModel? {
        return mBookGenre
    }

    fun getBookLanguage(): BookLanguageRepoModel? {
        return mBookLanguage
    }

    fun getUserId(): Long? {
        return mUserId
    }

    fun getCreatedTime(): Long {
        return mCreatedTime
    }

    // The Boolean getters mix naming styles. This one and isPublisherVerified use an is prefix,
    // while the other four use getIs, so callers must match each exact name.
    fun isBookFileUpdateAvailable(): Boolean {
        return mIsBookFileUpdateAvailable
    }

    fun isPublisherVerified(): Boolean {
        return mIsPublisherVerified
    }

    fun getInAppProductId(): String? {
        return mInAppProductId
    }

    fun getPurchasedToken(): String? {
        return mPurchasedToken
    }

    fun getIsPurchasedOnServer(): Boolean {
        return mIsPurchasedOnServer
    }

    fun getMonetizationType(): MonetizationType? {
        return mMonetizationType
    }

    fun getIsLikedByCurrentUser(): Boolean {
        return mIsLikedByCurrentUser
    }

    fun getIsBookLikeShareShown(): Boolean {
        return mIsBookLikeShareShown
    }

    fun getLastOpenedOn(): Long {
        return mLastOpenedOn
    }

    fun getCollectionId(): Long {
        return mCollectionId
    }

    fun getFileType(): DocumentType {
        return mFileType
    }

    fun getBookFinishedTimestamp(): Long {
        return mBookFinishedTimestamp
    }

    fun getIsBookFinishedEventSynced(): Boolean {
        return mIsBookFinishedEventSynced
    }

    fun getPercentageBookFinished(): Float {
        return mPercentageBookFinished
    }

    fun getReadingPosition(): String {
        return mReadingPosition
    }

    fun getPublisherUUID(): String? {
        return mPublisherUUID
    }

    fun getConvertedFromPath(): String? {
        return mConvertedFromPath
    }

    fun getStartReadingFrom(): String? {
        return mStartReadingFrom
    }

    fun getPreviewPagesLeft(): Int? {
        return mPreviewPagesLeft
    }

    // The getter adds Timestamp to the name, while the constructor parameter and the field are
    // named previewPagesLeftLastlyTracked.
    fun getPreviewPagesLeftLastlyTrackedTimestamp(): Long? {
        return mPreviewPagesLeftLastlyTracked
    }

    fun getCurrentPage(): Int? {
        return mCurrentPage
    }

    fun getPagesCount(): Int? {
        return mPagesCount
    }

    // Prints every field on its own tab-indented line. Authors, genre and language appear through
    // their own toString, so a genre or language adds its own multi-line block, and null fields
    // print as the word null. Some values are wrapped in single quotes and some are not, so both
    // 'null' and a bare null mean a null field.
    override fun toString(): String {
        return "BookInfoRepoModel{" +
                "\n\t id=" + mId +
                "\n\t serverUUID=" + mServerUUID +
                "\n\t bookStatus=" + mBookStatus +
                "\n\t fileName='" + mFileName + '\'' +
                "\n\t title='" + mTitle + '\'' +
                "\n\t authors=" + mAuthors +
                "\n\t coverImageURL='" + mCoverImageURL + '\'' +
                "\n\t description='" + mDescription + '\'' +
                "\n\t shareURL='" + mShareURL + '\'' +
                "\n\t localBookFilePath='" + mLocalBookFilePath + '\'' +
                "\n\t coverImageFilePath='" + mCoverImageFilePath + '\'' +
                "\n\t lastUpdatedOnServerTimestamp=" + mLastUpdatedOnServerTimestamp +
                "\n\t bookGenre=" + mBookGenre +
                "\n\t bookLanguage=" + mBookLanguage +
                "\n\t userId=" + mUserId +
                "\n\t createdTime=" + mCreatedTime +
                "\n\t isBookFileUpdateAvailable=" + mIsBookFileUpdateAvailable +
                "\n\t isPublisherVerified=" + mIsPublisherVerified +
                "\n\t inAppProductId='" + mInAppProductId + '\'' +
                "\n\t purchasedToken='" + mPurchasedToken + '\'' +
                "\n\t isPurchasedOnServer=" + mIsPurchasedOnServer +
                "\n\t monetizationType=" + mMonetizationType +
                "\n\t isLikedByCurrentUser=" + mIsLikedByCurrentUser +
                "\n\t isBookLikeShareShown=" + mIsBookLikeShareShown +
                "\n\t lastOpenedOn=" + mLastOpenedOn +
                "\n\t collectionId=" + mCollectionId +
                "\n\t fileType=" + mFileType +
                "\n\t mBookFinishedTimestamp=" + mBookFinishedTimestamp +
                "\n\t mIsBookFinishedEventSynced=" + mIsBookFinishedEventSynced +
                "\n\t percentageBookFinished=" + mPercentageBookFinished +
                "\n\t readingPosition=" + mReadingPosition +
                "\n\t publisherUuid=" + mPublisherUUID +
                "\n\t convertedFromPath=" + mConvertedFromPath +
                "\n\t startReadingFrom=" + mStartReadingFrom +
                "\n\t previewPagesLeft=" + mPreviewPagesLeft +
                "\n\t previewPagesLeftLastlyTracked=" + mPreviewPagesLeftLastlyTracked +
                "\n\t currentPage=" + mCurrentPage +
                "\n\t pagesCount=" + mPagesCount +
                '}'
    }

    // Copies each argument into its field in declaration order. Nothing in this block calls a
    // getter or toString, so no method reads a field before it is assigned.
    init {
        mId = id
        mServerUUID = serverUUID
        // Upper-cases with Locale.US so the result does not depend on the device locale. "draft"
        // becomes "DRAFT" everywhere, whereas under a Turkish default locale the lowercase i would
        // become a dotted capital İ. A null status stays null rather than throwing, and code
        // comparing statuses must use upper-case text.
        mBookStatus = if (bookStatus == null) null else bookStatus.uppercase(Locale.US)
        mFileName = fileName
        mTitle = bookTitle
        // Stores the caller's list reference, not a copy. Changes made later through that
        // reference or through getAuthors show up in this model and in its toString.
        mAuthors = authors
        mCoverImageURL = coverImageURL
        mDescription = description
        mShareURL = shareURL
        mLocalBookFilePath = localBookFilePath
        mCoverImageFilePath = coverImageFilePath
        mLastUpdatedOnServerTimestamp = lastUpdatedOnServerTimestamp
        mBookGenre = bookGenre
        mBookLanguage = bookLanguage
        mUserId = userId
        mCreatedTime = createdTime
        mIsBookFileUpdateAvailable = isBookFileUpdateAvailable
        mIsPublisherVerified = isPublisherVerified
        mInAppProductId = inAppProductId
        mPurchasedToken = purchasedToken
        mIsPurchasedOnServer = isPurchasedOnServer
        mMonetizationType = monetizationType
        mIsLikedByCurrentUser = isLikedByCurrentUser
        mIsBookLikeShareShown = isBookLikeShareShown
        mLastOpenedOn = lastOpenedOn
        mCollectionId = collectionId
        mFileType = fileType
        mBookFinishedTimestamp = bookFinishedTimestamp
        mIsBookFinishedEventSynced = isBookFinishedEventSynced
        mPercentageBookFinished = percentageBookFinished
        mReadingPosition = readingPosition
        mPublisherUUID = publisherUUID
        mConvertedFromPath = convertedFromPath
        mStartReadingFrom = startReadingFrom
        // The four preview and page values keep null exactly as given; no default such as zero is
        // substituted here.
        mPreviewPagesLeft = previewPagesLeft
        mPreviewPagesLeftLastlyTracked = previewPagesLeftLastlyTracked
        mCurrentPage = currentPage
        mPagesCount = pagesCount
    }
}
