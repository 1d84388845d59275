/*
 * Converts models between the repository layer and the domain layer, in both directions, as
 * stateless functions on one singleton object. Most functions copy fields by position into the
 * target constructor, so each argument order must match the target's parameter order. Every
 * function that takes a nullable single value returns null for null input. Most list functions map
 * each element through the matching single-item converter. The book-info and user pairs also
 * change enums to stored strings and back, and UUIDs to strings and back, so the forward and
 * reverse functions must stay aligned for stored data to read back.
 */
package transformers

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel
import com.zenrebex.reader.domain.common.models.BookSettingsModel
import com.fenlerel.ubreader.common.domain.models.BookStatus
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.common.models.Media365Author
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.models.SearchQuery
import com.zenrebex.reader.domain.import_file.models.FileImportInfoModel
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import com.zenrebex.reader.domain.reading.models.BookProgressRelativeLocationDomainModel
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.domain.reading.models.SentenceDM
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.domain.reading.usecases.UpdateAvailableSizeUseCase
import com.fenlerel.ubreader.signin.domain.models.UserLoginType
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import com.zenrebex.reader.repositories.billing.models.SkuDetailsRepoModel
import conversions.ContentInfo
import conversions.ContentRef
import app.domain.model.BookPositioning
import app.domain.model.ReaderItem
import app.domain.model.ReadingAction
import app.domain.model.TextSelection
import app.repo.model.BookAuthorEntity
import app.repo.model.BookGenreRepoModel
import app.repo.model.BookInfoRepoModel
import app.repo.model.BookLanguageRepoModel
import app.repo.model.BookSettingsRepoModel
import app.repo.model.CollectionRepoModel
import app.repo.model.ConversionRepoModel
import app.repo.model.ConversionStatusRepoModel
import app.repo.model.SearchQueryRepoModel
import app.repo.model.TocItemRepoModel
import app.repo.model.FileImportRepoModel
import model.user.UserRepoModel
import jalsanex.AvailableHeightWidth
import jalsanex.BatteryInfoAndChargingState2
import jalsanex.BookPositioning as BookPositioningRepoModel
import com.fenlerel.ubreader.common.repositories.models.BookProgressRelativeLocationRepoModel
import jalsanex.ReadingLocationRepoModel
import jalsanex.ReadingStatsRepoModel
import jalsanex.SearchResult
import jalsanex.SentenceRepoModel
import jalsanex.UserMarkRepoModel
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * Has no fields, so calls share no state and can run in any order; each result depends only on its
 * argument.
 */
object RepoModelTransformers {
    /**
     * A null location returns null; otherwise the type, page number, external link and uri move
     * into a ReadingAction in that order.
     */
    @JvmStatic
    fun toReadingLocationModel(location: ReadingLocationRepoModel?): ReadingAction? {
        if (location == null) return null
        return ReadingAction(location.type, location.pageNum, location.externalLink, location.uri)
    }

    /**
     * Null in, null out; otherwise it maps to a TextSelection by position: start rect and char
     * index, end rect and char index, then path and text.
     */
    @JvmStatic
    fun toReadingStatsModel(readingStats: ReadingStatsRepoModel?): TextSelection? {
        if (readingStats == null) return null
        return TextSelection(
            readingStats.startRect,
            readingStats.startCharIndex,
            readingStats.endRect,
            readingStats.endCharIndex,
            readingStats.path,
            readingStats.text
        )
    }

    /**
     * Reverse of toSentenceModels for one sentence; both use the order text, start, end, so a
     * round trip keeps the same span.
     */
    @JvmStatic
    fun toSentenceRepo(sentenceDM: SentenceDM): SentenceRepoModel {
        return SentenceRepoModel(
            sentenceDM.text,
            sentenceDM.startPosition,
            sentenceDM.endPosition
        )
    }

    @JvmStatic
    fun toSentenceModels(repoSentences: List<SentenceRepoModel>): List<SentenceDM> {
        // map already builds a new list, and the trailing toList copies it once more; an empty
        // input gives an empty list.
        return repoSentences.map {
            SentenceDM(it.text, it.startPosition, it.endPosition)
        }.toList()
    }

    /**
     * Copies the current page, available height and available width from the use case's nested
     * type into the repo type; the meaning rests on argument order, not names.
     */
    @JvmStatic
    fun toAvailableSizeRepo(availableSizeDM: UpdateAvailableSizeUseCase.AvailableHeightWidthDM): AvailableHeightWidth {

        return AvailableHeightWidth(
            availableSizeDM.currentPage,
            availableSizeDM.availableHeight,
            availableSizeDM.availableWidth
        )
    }


    /**
     * Page index, x, y and scale pass through unchanged; the repo class has the same simple name
     * and is imported under an alias to avoid clashing with the domain BookPositioning.
     */
    @JvmStatic
    fun toBookPositioningRepo(positioning: BookPositioning): BookPositioningRepoModel {
        return BookPositioningRepoModel(
            positioning.pageIndex,
            positioning.x,
            positioning.y,
            positioning.scale
        )
    }

    /**
     * Null in, null out; the location, page offset and even-page flag are copied, and
     * toRelativeLocationModel mirrors this.
     */
    @JvmStatic
    fun toRelativeLocationRepo(model: BookProgressRelativeLocationDomainModel?): BookProgressRelativeLocationRepoModel? {
        if (model == null) return null
        return BookProgressRelativeLocationRepoModel(model.location, model.pageOffset, model.isEvenPage)
    }

    /**
     * The domain textSnippet fills the repo's sixth slot, which toUserMarkModel reads back as
     * selector, and createdDate pairs with createdAt; the two functions round-trip only while both
     * constructors keep this order.
     */
    @JvmStatic
    fun toUserMarkRepo(userMarkDomainModel: UserMarkDomainModel<String>): UserMarkRepoModel {
        return UserMarkRepoModel(
            userMarkDomainModel.id,
            userMarkDomainModel.type,
            userMarkDomainModel.startPosition,
            userMarkDomainModel.endPosition,
            userMarkDomainModel.note,
            userMarkDomainModel.textSnippet,
            userMarkDomainModel.chapter,
            userMarkDomainModel.createdDate,
            userMarkDomainModel.bookId
        )
    }

    /**
     * The server UUID is stored as its string form, and the login type as its enum name (null
     * stays null); toUserModel parses both back, so renaming a login type constant would stop old
     * stored names from parsing.
     */
    @JvmStatic
    fun toUserRepo(userModel: UserModel): UserRepoModel {
        return UserRepoModel(
            userModel.id,
            userModel.serverUUID.toString(),
            userModel.firstName,
            userModel.lastName,
            userModel.email,
            userModel.isVerified,
            userModel.sessionToken,
            userModel.fbAccessToken,
            userModel.profilePictureUrl,
            userModel.isLogged,
            userModel.loginType?.name,
            userModel.licenseLevel
        )
    }

    //region Transformers Domain models to Repo models
    @JvmStatic
    fun toPurchaseRepos(list: List<PurchaseDomainModel>?): List<PurchaseRepoModel>? {
        // A null list gives null, unlike an empty list, which gives a new empty list; each element
        // goes through toPurchaseRepo.
        if (list == null) return null
        val purchases = mutableListOf<PurchaseRepoModel>()
        list.forEach { purchases.add(toPurchaseRepo(it)) }
        return purchases
    }

    /**
     * Copies all thirteen SKU fields in the same order as toSkuDetailsDomain, so the two stay
     * inverse; the micros amounts pass through unconverted.
     */
    @JvmStatic
    fun toSkuDetailsRepo(domainModel: SkuDetailsDomainModel): SkuDetailsRepoModel {
        return SkuDetailsRepoModel(
            domainModel.title,
            domainModel.description,
            domainModel.freeTrialPeriod,
            domainModel.subscriptionPeriod,
            domainModel.introductoryPrice,
            domainModel.introductoryPriceCycles,
            domainModel.introductoryPricePeriod,
            domainModel.sku,
            domainModel.type,
            domainModel.price,
            domainModel.priceAmountMicros,
            domainModel.introductoryPriceAmountMicros,
            domainModel.priceCurrencyCode
        )
    }

    /**
     * Carries the verification, verification-request and acknowledgement flags along with SKU,
     * token and source; toPurchaseDomain mirrors this order.
     */
    @JvmStatic
    fun toPurchaseRepo(domainModel: PurchaseDomainModel): PurchaseRepoModel {
        return PurchaseRepoModel(
            domainModel.sku,
            domainModel.purchaseToken,
            domainModel.isPurchaseVerified,
            domainModel.isVerificationRequestPassed,
            domainModel.purchaseSource,
            domainModel.isAcknowledged
        )
    }

    /**
     * Only the error value is passed to the new exception's constructor; the source exception
     * itself is not handed on.
     */
    @JvmStatic
    fun toBillingRepoException(billingClientUCException: BillingClientUCException): BillingClientRepoException {
        return BillingClientRepoException(billingClientUCException.error)
    }

    fun toCollectionRepo(collection: CollectionModel): CollectionRepoModel {
        return CollectionRepoModel(
            collection.collectionId,
            collection.collectionTitle,
            collection.coverUrl,
            collection.parentId
        )
    }
    //endregion

    @JvmStatic
    fun toPurchaseDomain(repoModel: PurchaseRepoModel): PurchaseDomainModel {
        return PurchaseDomainModel(
            repoModel.sku,
            repoModel.purchaseToken,
            repoModel.isPurchaseVerified,
            repoModel.isVerificationRequestPassed,
            repoModel.purchaseSource,
            repoModel.isAcknowledged
        )
    }

    @JvmStatic
    fun toSkuDetailsDomain(repoModel: SkuDetailsRepoModel): SkuDetailsDomainModel {
        return SkuDetailsDomainModel(
            repoModel.title,
            repoModel.description,
            repoModel.freeTrialPeriod,
            repoModel.subscriptionPeriod,
            repoModel.introductoryPrice,
            repoModel.introductoryPriceCycles,
            repoModel.introductoryPricePeriod,
            repoModel.sku,
            repoModel.type,
            repoModel.price,
            repoModel.priceAmountMicros,
            repoModel.introductoryPriceAmountMicros,
            repoModel.priceCurrencyCode
        )
    }

    /**
     * Uuid, name and translated name copy straight across; toGenreModel is the inverse, and both
     * treat null as no genre.
     */
    @JvmStatic
    fun toGenreRepo(model: BookInfoGenreModel?): BookGenreRepoModel? {
        if (model == null) {
            return null
        }
        return BookGenreRepoModel(model.uuid, model.name, model.translatedName)
    }

    @JvmStatic
    fun toGenreModel(genre: BookGenreRepoModel?): BookInfoGenreModel? {
        if (genre == null) return null
        return BookInfoGenreModel(genre.uuid, genre.name, genre.translatedName)
    }

    /**
     * Private, so only toBookInfoRepo uses it; its public inverse is toLanguageModel.
     */
    private fun toLanguageRepo(model: BookInfoLanguageModel?): BookLanguageRepoModel? {
        if (model == null) return null
        return BookLanguageRepoModel(model.locale, model.translatedName)
    }

    @JvmStatic
    fun toLanguageModel(language: BookLanguageRepoModel?): BookInfoLanguageModel? {
        if (language == null) return null
        return BookInfoLanguageModel(language.locale, language.translatedName)
    }

    @JvmStatic
    fun toBookSettingsModel(bookSettingsRepoModel: BookSettingsRepoModel): BookSettingsModel {
        // Both loops insert at index, which always equals the current list size because
        // forEachIndexed visits in order, so this works like appending and keeps the source order.
        val languages = mutableListOf<BookInfoLanguageModel>()
        // A null entry in either repo list throws NullPointerException at the !! assertion rather
        // than being skipped.
        bookSettingsRepoModel.languages.forEachIndexed { index, languageEntity ->
            languages.add(index, BookInfoLanguageModel(languageEntity!!.locale, languageEntity.translatedName))
        }
        val categories = mutableListOf<BookInfoGenreModel>()
        bookSettingsRepoModel.categories.forEachIndexed { index, categoryEntity ->
            categories.add(index, BookInfoGenreModel(categoryEntity!!.uuid, categoryEntity.name, categoryEntity.translatedName))
        }

        return BookSettingsModel(languages, categories)
    }

    @JvmStatic
    fun toBookInfoRepo(bookInfoModel: Media365BookInfo): BookInfoRepoModel {
        // Presized to the author count; each author's server UUID becomes its string form or stays
        // null, and toBookInfoModel reverses this with UUID.fromString.
        val authorsEntityList: MutableList<BookAuthorEntity> = ArrayList(bookInfoModel.authors.size)
        for (author in bookInfoModel.authors) {
            authorsEntityList.add(
                BookAuthorEntity(
                    author.id,
                    author.serverUUID?.toString(),
                    author.name,
                    author.bookId
                )
            )
        }
        // Arguments are positional and many share types, so the order must track the repo
        // constructor exactly. The status is stored as the enum name lowercased with Locale.US, so
        // PUBLISHED is stored as published, and the result does not depend on the device locale.
        return BookInfoRepoModel(
            bookInfoModel.bookId,
            if (bookInfoModel.serverUUID != null) bookInfoModel.serverUUID.toString() else null,
            bookInfoModel.bookStatus?.name?.lowercase(Locale.US),
            bookInfoModel.fileName,
            bookInfoModel.bookTitle,
            authorsEntityList,
            bookInfoModel.coverImageURL,
            bookInfoModel.description,
            bookInfoModel.shareURL,
            bookInfoModel.localBookPath,
            bookInfoModel.coverImageFilePath,
            bookInfoModel.lastUpdatedOnServerTimestamp,
            bookInfoModel.userId,
            bookInfoModel.createdTime,
            bookInfoModel.isBookFileUpdateAvailable,
            toGenreRepo(bookInfoModel.bookGenre),
            toLanguageRepo(bookInfoModel.bookLanguage),
            bookInfoModel.isPublisherVerified,
            bookInfoModel.inAppProductId,
            bookInfoModel.purchasedToken,
            bookInfoModel.isPurchasedOnServer,
            bookInfoModel.monetizationType,
            bookInfoModel.isLikedByCurrentUser,
            bookInfoModel.isBookLikeShareShown,
            bookInfoModel.lastOpenedOn,
            bookInfoModel.collectionId,
            bookInfoModel.fileType,
            bookInfoModel.bookFinishedTimestamp,
            bookInfoModel.isBookFinishedEventSynced,
            bookInfoModel.percentageBookFinished,
            bookInfoModel.readingPosition,
            bookInfoModel.publisherUuid,
            bookInfoModel.convertedFromPath,
            bookInfoModel.startReadingFrom,
            bookInfoModel.previewPagesLeft,
            bookInfoModel.previewPagesLeftLastlyTracked,
            bookInfoModel.currentPage,
            bookInfoModel.pagesCount
        )
    }

    /**
     * Copies a ContentRef into a conversion record; conversionId becomes the record's id, which
     * toSyncBookmark reads back into the first ContentRef slot.
     */
    @JvmStatic
    fun toBookmarkRepo(bookmark: ContentRef?): ConversionRepoModel? {
        if (bookmark == null) return null
        return ConversionRepoModel(
            bookmark.conversionId,
            bookmark.filePath,
            bookmark.targetFormat,
            bookmark.jobId,
            bookmark.startedAt
        )
    }

    /**
     * Copies the search text and the title and author flags with no checks, so an empty search
     * string passes through as is.
     */
    @JvmStatic
    fun toSearchQueryRepo(searchQuery: SearchQuery): SearchQueryRepoModel {
        return SearchQueryRepoModel(
            searchQuery.searchString,
            searchQuery.isSearchTitle,
            searchQuery.isSearchAuthor
        )
    }

    /**
     * Same null-versus-empty rule as toPurchaseRepos, but the result is typed as a MutableList.
     */
    @JvmStatic
    fun toPurchaseModels(list: List<PurchaseRepoModel>?): MutableList<PurchaseDomainModel>? {
        if (list != null) {
            val purchases: MutableList<PurchaseDomainModel> = ArrayList()
            for (purchase in list) {
                purchases.add(toPurchaseDomain(purchase))
            }
            return purchases
        }
        return null
    }



    /**
     * Each mark goes through toUserMarkModel; an empty input yields a new empty list, never the
     * input list itself.
     */
    @JvmStatic
    fun toUserMarkModels(
        userMarks: MutableList<UserMarkRepoModel>
    ): MutableList<UserMarkDomainModel<String>> {
        val res: MutableList<UserMarkDomainModel<String>> = ArrayList()
        for (userMark in userMarks) {
            res.add(toUserMarkModel(userMark))
        }
        return res
    }

    @JvmStatic
    fun toCollectionModels(list: List<CollectionRepoModel>): List<CollectionModel> {
        val res: MutableList<CollectionModel> = ArrayList()
        for (collection in list) {
            res.add(toCollectionModel(collection))
        }
        return res
    }

    /**
     * Table-of-contents entries map one to one through toTocItemModel and keep their input order.
     */
    @JvmStatic
    fun toTocItemModels(list: List<TocItemRepoModel>): List<ReaderItem> {
        val res: MutableList<ReaderItem> = ArrayList()
        for (tocItem in list) {
            res.add(toTocItemModel(tocItem))
        }
        return res
    }

    /**
     * Presized to the input size. toBookInfoModel returns null only for null input, so the !!
     * holds for each non-null element; a null element would throw NullPointerException.
     */
    @JvmStatic
    fun toBookInfoModels(booksInfoListForUserServerUUID: List<BookInfoRepoModel>): MutableList<Media365BookInfo> {
        val res: MutableList<Media365BookInfo> = ArrayList(booksInfoListForUserServerUUID.size)
        for (bookInfo in booksInfoListForUserServerUUID) {
            res.add(toBookInfoModel(bookInfo)!!)
        }
        return res
    }

    /**
     * Inverse of toBookmarkRepo: the record's id fills ContentRef's first slot, and the path,
     * format, job id and start time follow in the same order.
     */
    @JvmStatic
    fun toSyncBookmark(conversion: ConversionRepoModel?): ContentRef? {
        if (conversion == null) return null
        return ContentRef(
            conversion.id,
            conversion.filePath,
            conversion.targetFormat,
            conversion.jobId,
            conversion.startedAt
        )
    }

    /**
     * Keeps only the completion flag, file id and file size from the status record.
     */
    @JvmStatic
    fun toProgressStatistics(model: ConversionStatusRepoModel): ContentInfo {
        return ContentInfo(model.isCompleted, model.fileId, model.fileSize)
    }

    /**
     * Inverse of toBillingRepoException; again only the error value is passed on.
     */
    @JvmStatic
    fun toBillingUcException(billingRepoException: BillingClientRepoException): BillingClientUCException {
        return BillingClientUCException(billingRepoException.error)
    }



    @JvmStatic
    fun toBookInfoModel(bookInfo: BookInfoRepoModel?): Media365BookInfo? {
        // Null gives null. Server UUID strings, for the book and for each author, are parsed with
        // UUID.fromString, which throws IllegalArgumentException on a malformed value, so one bad
        // stored UUID fails the whole conversion.
        if (bookInfo == null) return null
        val usAuthors: MutableList<Media365Author> = ArrayList(bookInfo.getAuthors().size)
        for (author in bookInfo.getAuthors()) {

            usAuthors.add(
                Media365Author(
                    author.id,
                    if (author.serverUUID != null) UUID.fromString(author.serverUUID) else null,
                    author.name,
                    author.bookId
                )
            )
        }
        // The stored string is compared case-sensitively with PUBLIC and SHARED before
        // uppercasing. For example, published, as toBookInfoRepo writes it, becomes PUBLISHED, and
        // SHARED also becomes PUBLISHED. A name with no BookStatus constant makes valueOf throw
        // IllegalArgumentException, and a null status stays null.
        val status = bookInfo.getBookStatus()

        // Server statuses PUBLIC and SHARED are both treated as PUBLISHED
        val bs = status?.let {
            val statusName = if (it == "PUBLIC" || it == "SHARED") "PUBLISHED" else it
            BookStatus.valueOf(statusName.uppercase(Locale.US))
        }
        // Argument order mirrors toBookInfoRepo so a book survives a round trip; genre and
        // language go through their converters, which accept null.
        return Media365BookInfo(
            bookInfo.getId(),
            if (bookInfo.getServerUUID() != null) UUID.fromString(bookInfo.getServerUUID()) else null,
            bs,
            bookInfo.getFileName(),
            bookInfo.getTitle(),
            usAuthors,
            bookInfo.getCoverImageURL(),
            bookInfo.getDescription(),
            bookInfo.getShareURL(),
            bookInfo.getLocalBookFilePath(),
            bookInfo.getCoverImageFilePath(),
            bookInfo.getLastUpdatedOnServerTimestamp(),
            bookInfo.getUserId(),
            bookInfo.getCreatedTime(),
            bookInfo.isBookFileUpdateAvailable(),
            toGenreModel(bookInfo.getBookGenre()),
            toLanguageModel(bookInfo.getBookLanguage()),
            bookInfo.isPublisherVerified(),
            bookInfo.getInAppProductId(),
            bookInfo.getPurchasedToken(),
            bookInfo.getIsPurchasedOnServer(),
            bookInfo.getMonetizationType(),
            bookInfo.getIsLikedByCurrentUser(),
            bookInfo.getIsBookLikeShareShown(),
            bookInfo.getLastOpenedOn(),
            bookInfo.getCollectionId(),
            bookInfo.getFileType(),
            bookInfo.getBookFinishedTimestamp(),
            bookInfo.getIsBookFinishedEventSynced(),
            bookInfo.getPercentageBookFinished(),
            bookInfo.getReadingPosition(),
            bookInfo.getPublisherUUID(),
            bookInfo.getConvertedFromPath(),
            bookInfo.getStartReadingFrom(),
            bookInfo.getPreviewPagesLeft(), bookInfo.getPreviewPagesLeftLastlyTrackedTimestamp(),
            bookInfo.getCurrentPage(), bookInfo.getPagesCount()
        )
    }

    /**
     * Copies the battery percentage and the plugged flag into the domain type.
     */
    @JvmStatic
    fun toBatteryInfo(batteryInfo: BatteryInfoAndChargingState2): BatteryInfoAndChargingState {
        return BatteryInfoAndChargingState(batteryInfo.batteryPct, batteryInfo.isPlugged)
    }

    /**
     * Inverse of toRelativeLocationRepo; null in, null out.
     */
    @JvmStatic
    fun toRelativeLocationModel(progress: BookProgressRelativeLocationRepoModel?): BookProgressRelativeLocationDomainModel? {
        if (progress == null) return null
        return BookProgressRelativeLocationDomainModel(
            progress.location,
            progress.pageOffset,
            progress.isEvenPage
        )
    }

    /**
     * The repo field names differ (userMarkId, userMarkType, selector, createdAt), but their
     * positions match toUserMarkRepo.
     */
    @JvmStatic
    fun toUserMarkModel(userMark: UserMarkRepoModel): UserMarkDomainModel<String> {
        return UserMarkDomainModel(
            userMark.userMarkId,
            userMark.userMarkType,
            userMark.startPosition,
            userMark.endPosition,
            userMark.note,
            userMark.selector,
            userMark.chapter,
            userMark.createdAt,
            userMark.bookId
        )
    }

    /**
     * Unlike the book converter, this parses serverUuid without a null check, and a malformed
     * value throws IllegalArgumentException; a non-null loginType goes through
     * UserLoginType.valueOf, which throws for an unknown name.
     */
    @JvmStatic
    fun toUserModel(userRepoModel: UserRepoModel?): UserModel? {
        if (userRepoModel == null) return null
        return UserModel(
            userRepoModel.userId,
            UUID.fromString(userRepoModel.serverUuid),
            userRepoModel.firstName,
            userRepoModel.lastName,
            userRepoModel.email,
            userRepoModel.isVerified,
            userRepoModel.sessionToken,
            userRepoModel.fbAccessToken,
            userRepoModel.profilePictureUrl,
            userRepoModel.isLogged,
            userRepoModel.loginType?.let { UserLoginType.valueOf(it) },
            userRepoModel.licenseLevel
        )
    }

    /**
     * Uses named arguments for level and pageNumber, so the entry's href is passed in as the page
     * number.
     */
    fun toTocItemModel(tocItem: TocItemRepoModel): ReaderItem {
        return ReaderItem(tocItem.title, level = tocItem.level, pageNumber = tocItem.href)
    }

    fun toSearchResultModel(searchResult: SearchResult): SearchResultModel {
        return SearchResultModel(
            searchResult.pageNum,
            searchResult.relativePosition,
            searchResult.text
        )
    }

    /**
     * Inverse of toCollectionRepo, with id, title, cover URL and parent id in the same order.
     */
    fun toCollectionModel(collection: CollectionRepoModel): CollectionModel {
        return CollectionModel(
            collection.collectionId,
            collection.collectionTitle,
            collection.coverUrl,
            collection.parentId
        )
    }

    /**
     * Null gives null; otherwise title, description, authors, file name, file type, file path,
     * cover and convertedFromPath copy across in that order.
     */
    fun toFileImportInfoModel(fileImport: FileImportRepoModel?): FileImportInfoModel? {

        if (fileImport == null) return null
        return FileImportInfoModel(
            fileImport.title,
            fileImport.description,
            fileImport.authors, fileImport.fileName, fileImport.fileType,
            fileImport.filePath, fileImport.cover, fileImport.convertedFromPath
        )
    }
}
