package transformers

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel
import com.zenrebex.reader.domain.common.models.BookSettingsModel
import com.zenrebex.reader.domain.common.models.BookStatus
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
import com.zenrebex.reader.domain.reading.usecases.GetBookPageUseCase2
import com.zenrebex.reader.domain.signin.models.UserLoginType
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import com.zenrebex.reader.repositories.billing.models.SkuDetailsRepoModel
import conversions.ContentInfo
import conversions.ContentRef
import domainmodels.BookPositioning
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
import importmodels.FileImportRepoModel
import model.user.UserRepoModel
import jalsanex.AvailableHeightWidth
import jalsanex.BatteryInfoAndChargingState2
import jalsanex.BookPositioningRepoModel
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

object RepoModelTransformers {
    @JvmStatic
    fun toReadingLocationModel(location: ReadingLocationRepoModel?): ReadingAction? {
        if (location == null) return null
        return ReadingAction(location.type, location.pageNum, location.externalLink, location.uri)
    }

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
        // Produces a new list in the same order. An empty input gives an empty list.
        return repoSentences.map {
            SentenceDM(it.text, it.startPosition, it.endPosition)
        }.toList()
    }

    @JvmStatic
    fun toAvailableSizeRepo(availableSizeDM: GetBookPageUseCase2.AvailableSize): AvailableHeightWidth {

        return AvailableHeightWidth(
            availableSizeDM.pageIndex,
            availableSizeDM.height,
            availableSizeDM.width
        )
    }


    @JvmStatic
    fun toReaderSettingsRepo(positioning: BookPositioning): BookPositioningRepoModel {
        return BookPositioningRepoModel(
            positioning.pageIndex,
            positioning.x,
            positioning.y,
            positioning.scale
        )
    }

    /**
     * Null maps to null. toRelativeLocationModel is the inverse, with the same three fields in the
     * same order.
     */
    @JvmStatic
    fun toRelativeLocationRepo(model: BookProgressRelativeLocationDomainModel?): BookProgressRelativeLocationRepoModel? {
        if (model == null) return null
        return BookProgressRelativeLocationRepoModel(model.location, model.pageOffset, model.isEvenPage)
    }

    @JvmStatic
    fun toUserMarkRepo(userMarkDomainModel: UserMarkDomainModel<String>): UserMarkRepoModel {
        // The field order must match toUserMarkModel, which builds the domain model back from
        // these same nine fields.
        return UserMarkRepoModel(
            userMarkDomainModel.id,
            userMarkDomainModel.markType,
            userMarkDomainModel.startMarker,
            userMarkDomainModel.endMarker,
            userMarkDomainModel.noteText,
            userMarkDomainModel.snippetText,
            userMarkDomainModel.chapterTitle,
            userMarkDomainModel.createdAt,
            userMarkDomainModel.bookIdValue
        )
    }

    @JvmStatic
    fun toUserRepo(userModel: UserModel): UserRepoModel {
        return UserRepoModel(
            userModel.id,
            userModel.serverId.toString(),
            userModel.givenName,
            userModel.surname,
            userModel.emailAddress,
            userModel.isVerified,
            userModel.session,
            userModel.facebookToken,
            userModel.avatarUrl,
            userModel.logged,
            userModel.loginMethod?.name,
            userModel.license
        )
    }

    //region Transformers Domain models to Repo models
    @JvmStatic
    fun toPurchaseRepos(list: List<PurchaseDomainModel>?): List<PurchaseRepoModel>? {
        // A null list gives null, not an empty list, so callers must keep those two cases apart.
        // An empty list gives an empty new list.
        if (list == null) return null
        val purchases = mutableListOf<PurchaseRepoModel>()
        list.forEach { purchases.add(toPurchaseRepo(it)) }
        return purchases
    }

    @JvmStatic
    fun toSkuDetailsRepo(domainModel: SkuDetailsDomainModel): SkuDetailsRepoModel {
        // Every argument is positional, and several are adjacent strings such as the period and
        // price fields. Order must follow the SkuDetailsRepoModel constructor, and
        // toSkuDetailsDomain must list the same fields in the same order.
        return SkuDetailsRepoModel(
            domainModel.title,
            domainModel.descriptionValue,
            domainModel.freeTrialPeriodValue,
            domainModel.subscriptionPeriod,
            domainModel.introductoryPriceValue,
            domainModel.introductoryPriceCyclesValue,
            domainModel.introductoryPricePeriodValue,
            domainModel.skuValue,
            domainModel.type,
            domainModel.priceValue,
            domainModel.priceAmountMicrosValue,
            domainModel.introductoryPriceAmountMicrosValue,
            domainModel.priceCurrencyCodeValue
        )
    }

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

    @JvmStatic
    fun toBillingRepoException(billingClientUCException: BillingClientUCException): BillingClientRepoException {
        // Only the error value is carried over. The caught exception is not attached as a cause,
        // so its stack trace is lost in the converted one.
        return BillingClientRepoException(billingClientUCException.error)
    }

    fun toCollectionRepo(collection: CollectionModel): CollectionRepoModel {
        return CollectionRepoModel(
            collection.collectionId,
            collection.title,
            collection.coverImageUrl,
            collection.parentId
        )
    }
    //endregion

    @JvmStatic
    fun toPurchaseDomain(repoModel: PurchaseRepoModel): PurchaseDomainModel {
        return PurchaseDomainModel(
            repoModel.skuValue,
            repoModel.purchaseTokenValue,
            repoModel.isPurchaseVerifiedValue,
            repoModel.isVerificationRequestPassedValue,
            repoModel.purchaseSourceValue,
            repoModel.isAcknowledgedValue
        )
    }

    @JvmStatic
    fun toSkuDetailsDomain(repoModel: SkuDetailsRepoModel): SkuDetailsDomainModel {
        // Reverse of toSkuDetailsRepo with the same field order. Micros amounts are passed through
        // unchanged, with no unit conversion.
        return SkuDetailsDomainModel(
            repoModel.titleValue,
            repoModel.descriptionValue,
            repoModel.freeTrialPeriodValue,
            repoModel.subscriptionPeriodValue,
            repoModel.introductoryPriceValue,
            repoModel.introductoryPriceCyclesValue,
            repoModel.introductoryPricePeriodValue,
            repoModel.skuValue,
            repoModel.typeValue,
            repoModel.priceValue,
            repoModel.priceAmountMicrosValue,
            repoModel.introductoryPriceAmountMicrosValue,
            repoModel.priceCurrencyCodeValue
        )
    }

    @JvmStatic
    fun toGenreRepo(model: BookInfoGenreModel?): BookGenreRepoModel? {
        // Null genre maps to null. The same three fields are read back by toGenreModel.
        if (model == null) {
            return null
        }
        return BookGenreRepoModel(model.genreId, model.genreName, model.translatedLabel)
    }

    @JvmStatic
    fun toGenreModel(genre: BookGenreRepoModel?): BookInfoGenreModel? {
        if (genre == null) return null
        return BookInfoGenreModel(genre.genreId, genre.genreName, genre.translatedLabel)
    }

    /**
     * Private, so only this object can call it; toBookInfoRepo uses it for the book language. A
     * null language maps to null.
     */
    private fun toLanguageRepo(model: BookInfoLanguageModel?): BookLanguageRepoModel? {
        if (model == null) return null
        return BookLanguageRepoModel(model.locale, model.translatedLabel)
    }

    @JvmStatic
    fun toLanguageModel(language: BookLanguageRepoModel?): BookInfoLanguageModel? {
        if (language == null) return null
        return BookInfoLanguageModel(language.localeCode, language.translatedLabel)
    }

    @JvmStatic
    fun toBookSettingsModel(bookSettingsRepoModel: BookSettingsRepoModel): BookSettingsModel {
        val languages = mutableListOf<BookInfoLanguageModel>()
        // The index always equals the list's current size, so add(index, …) appends and keeps the
        // source order. For example, three languages land at 0, 1 and 2.
        bookSettingsRepoModel.languages.forEachIndexed { index, languageEntity ->
            languages.add(index, BookInfoLanguageModel(languageEntity.localeCode, languageEntity.translatedLabel))
        }
        val categories = mutableListOf<BookInfoGenreModel>()
        // Same append-in-order rule as the languages above. Each category keeps its source
        // position.
        bookSettingsRepoModel.categories.forEachIndexed { index, categoryEntity ->
            categories.add(index, BookInfoGenreModel(categoryEntity.genreId, categoryEntity.genreName, categoryEntity.translatedLabel))
        }

        return BookSettingsModel(languages, categories)
    }

    @JvmStatic
    fun toBookInfoRepo(bookInfoModel: Media365BookInfo): BookInfoRepoModel {
        // The list is presized to the author count and filled in source order. A null author UUID
        // becomes a null string, which toBookInfoModel turns back into a null UUID.
        val authorsEntityList: MutableList<BookAuthorEntity> = ArrayList(bookInfoModel.authorsList.size)
        for (author in bookInfoModel.authorsList) {
            authorsEntityList.add(
                BookAuthorEntity(
                    author.id,
                    author.getUuid()?.toString(),
                    author.name,
                    author.bookId
                )
            )
        }
        // Arguments are positional, so their order must match the BookInfoRepoModel constructor
        // exactly. Neighbouring fields of the same type, such as the timestamps or the boolean
        // flags, would compile if swapped and be stored under the wrong column. The status is
        // written as its lowercase enum name, which toBookInfoModel uppercases again before the
        // enum lookup.
        return BookInfoRepoModel(
            bookInfoModel.bookIdValue,
            if (bookInfoModel.serverUuidValue != null) bookInfoModel.serverUuidValue.toString() else null,
            bookInfoModel.bookStatus?.name?.lowercase(Locale.US),
            bookInfoModel.fileNameText,
            bookInfoModel.bookTitleValue,
            authorsEntityList,
            bookInfoModel.coverImageUrlValue,
            bookInfoModel.descriptionText,
            bookInfoModel.shareUrlValue,
            bookInfoModel.localBookPath,
            bookInfoModel.coverImagePath,
            bookInfoModel.lastUpdatedTimestamp,
            bookInfoModel.userIdValue,
            bookInfoModel.createdTimeMillis,
            bookInfoModel.isBookFileUpdateAvailableFlag,
            toGenreRepo(bookInfoModel.bookGenre),
            toLanguageRepo(bookInfoModel.bookLanguage),
            bookInfoModel.isPublisherVerified,
            bookInfoModel.inAppProductId,
            bookInfoModel.purchasedTokenValue,
            bookInfoModel.isPurchasedOnServer,
            bookInfoModel.monetizationType,
            bookInfoModel.isLikedByCurrentUser,
            bookInfoModel.isBookLikeShareShownFlag,
            bookInfoModel.lastOpenedOn,
            bookInfoModel.collectionIdValue,
            bookInfoModel.fileType,
            bookInfoModel.bookFinishedTimestamp,
            bookInfoModel.isBookFinishedEventSyncedFlag,
            bookInfoModel.percentageBookFinished,
            bookInfoModel.readingPosition,
            bookInfoModel.publisherUuidValue,
            bookInfoModel.convertedPath,
            bookInfoModel.startReadingFromValue,
            bookInfoModel.previewPagesLeftValue,
            bookInfoModel.previewPagesLeftLastlyTrackedValue,
            bookInfoModel.currentPageValue,
            bookInfoModel.pagesCountValue
        )
    }

    /**
     * A null reference maps to null. The field order matches the one toSyncBookmark reads back.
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

    @JvmStatic
    fun toSearchQueryRepo(searchQuery: SearchQuery): SearchQueryRepoModel {
        return SearchQueryRepoModel(
            searchQuery.searchString,
            searchQuery.isSearchTitle,
            searchQuery.isSearchAuthor
        )
    }

    @JvmStatic
    fun toPurchaseModels(list: List<PurchaseRepoModel>?): MutableList<PurchaseDomainModel>? {
        // Null in gives null out, and an empty list gives an empty mutable list. Element order is
        // preserved.
        if (list != null) {
            val purchases: MutableList<PurchaseDomainModel> = ArrayList()
            for (purchase in list) {
                purchases.add(toPurchaseDomain(purchase))
            }
            return purchases
        }
        return null
    }



    @JvmStatic
    fun toUserMarkModels(
        userMarks: MutableList<UserMarkRepoModel>
    ): MutableList<UserMarkDomainModel<String>> {
        // Result order follows the input, and each element goes through toUserMarkModel.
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

    @JvmStatic
    fun toTocItemModels(list: List<TocItemRepoModel>): List<ReaderItem> {
        val res: MutableList<ReaderItem> = ArrayList()
        for (tocItem in list) {
            res.add(toTocItemModel(tocItem))
        }
        return res
    }

    @JvmStatic
    fun toBookInfoModels(booksInfoListForUserServerUUID: List<BookInfoRepoModel>): MutableList<Media365BookInfo> {
        val res: MutableList<Media365BookInfo> = ArrayList(booksInfoListForUserServerUUID.size)
        for (bookInfo in booksInfoListForUserServerUUID) {
            // toBookInfoModel returns null only for a null argument, so the assertion can only
            // throw if the list itself holds a null element.
            res.add(toBookInfoModel(bookInfo)!!)
        }
        return res
    }

    /**
     * Reverse of toBookmarkRepo. Fields are read under their repo names, so order, not naming,
     * ties the two together.
     */
    @JvmStatic
    fun toSyncBookmark(conversion: ConversionRepoModel?): ContentRef? {
        if (conversion == null) return null
        return ContentRef(
            conversion.conversionId,
            conversion.filePathText,
            conversion.targetFormatName,
            conversion.jobIdentifier,
            conversion.startedAtTime
        )
    }

    @JvmStatic
    fun toProgressStatistics(model: ConversionStatusRepoModel): ContentInfo {
        return ContentInfo(model.completedStatus, model.fileIdentifier, model.fileSizeValue)
    }

    @JvmStatic
    fun toBillingUcException(billingRepoException: BillingClientRepoException): BillingClientUCException {
        // Reverse of toBillingRepoException. Likewise only the error is copied and the original
        // exception is not chained.
        return BillingClientUCException(billingRepoException.error)
    }



    @JvmStatic
    fun toBookInfoModel(bookInfo: BookInfoRepoModel?): Media365BookInfo? {
        if (bookInfo == null) return null
        val usAuthors: MutableList<Media365Author> = ArrayList(bookInfo.authors.size)
        for (author in bookInfo.authors) {

            usAuthors.add(
                Media365Author(
                    author.entityId,
                    if (author.serverUuid != null) UUID.fromString(author.serverUuid) else null,
                    author.name,
                    author.bookId
                )
            )
        }
        val status = bookInfo.bookStatus

        // Server statuses PUBLIC and SHARED are both treated as PUBLISHED
        val bs = status?.let {
            // The PUBLIC/SHARED check is case-sensitive and runs before uppercasing. Only those
            // exact uppercase strings are remapped, while toBookInfoRepo stores lowercase enum
            // names, which reach valueOf after uppercasing, e.g. "published" becomes "PUBLISHED".
            val statusName = if (it == "PUBLIC" || it == "SHARED") "PUBLISHED" else it
            BookStatus.valueOf(statusName.uppercase(Locale.US))
        }
        // Positional arguments mirror toBookInfoRepo in reverse. Keep the two lists in the same
        // order when adding a field, or the round trip will silently mix values of the same type.
        return Media365BookInfo(
            bookInfo.id,
            if (bookInfo.serverUuid != null) UUID.fromString(bookInfo.serverUuid) else null,
            bs,
            bookInfo.fileName,
            bookInfo.title,
            usAuthors,
            bookInfo.coverImageUrl,
            bookInfo.description,
            bookInfo.shareUrl,
            bookInfo.localBookFilePath,
            bookInfo.coverImageFilePath,
            bookInfo.lastUpdatedOnServerTimestamp,
            bookInfo.userId,
            bookInfo.createdTime,
            bookInfo.isBookFileUpdateAvailable,
            toGenreModel(bookInfo.bookGenre),
            toLanguageModel(bookInfo.bookLanguage),
            bookInfo.isPublisherVerified,
            bookInfo.inAppProductId,
            bookInfo.purchasedToken,
            bookInfo.isPurchasedOnServer,
            bookInfo.monetizationType,
            bookInfo.isLikedByCurrentUser,
            bookInfo.isBookLikeShareShown,
            bookInfo.lastOpenedOn,
            bookInfo.collectionId,
            bookInfo.fileType,
            bookInfo.bookFinishedTimestamp,
            bookInfo.isBookFinishedEventSynced,
            bookInfo.percentageBookFinished,
            bookInfo.readingPosition,
            bookInfo.publisherUuid,
            bookInfo.convertedFromPath,
            bookInfo.startReadingFrom,
            bookInfo.previewPagesLeft, bookInfo.previewPagesLeftLastlyTracked,
            bookInfo.currentPage, bookInfo.pagesCount
        )
    }

    @JvmStatic
    fun toBatteryInfo(batteryInfo: BatteryInfoAndChargingState2): BatteryInfoAndChargingState {
        return BatteryInfoAndChargingState(batteryInfo.batteryPct, batteryInfo.isPlugged)
    }

    /**
     * Reverse of toRelativeLocationRepo. Null in gives null out.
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

    @JvmStatic
    fun toUserMarkModel(userMark: UserMarkRepoModel): UserMarkDomainModel<String> {
        return UserMarkDomainModel(
            userMark.id,
            userMark.markType,
            userMark.startMarker,
            userMark.endMarker,
            userMark.noteText,
            userMark.snippetText,
            userMark.chapterTitle,
            userMark.createdAt,
            userMark.bookId
        )
    }

    @JvmStatic
    fun toUserModel(userRepoModel: UserRepoModel?): UserModel? {
        if (userRepoModel == null) return null
        return UserModel(
            userRepoModel.userId,
            UUID.fromString(userRepoModel.serverUuidValue),
            userRepoModel.firstNameValue,
            userRepoModel.lastNameValue,
            userRepoModel.emailValue,
            userRepoModel.isVerifiedValue,
            userRepoModel.sessionTokenValue,
            userRepoModel.fbAccessTokenValue,
            userRepoModel.profilePictureUrlValue,
            userRepoModel.isLoggedIn,
            userRepoModel.loginTypeValue?.let { UserLoginType.valueOf(it) },
            userRepoModel.licenseLevelValue
        )
    }

    fun toTocItemModel(tocItem: TocItemRepoModel): ReaderItem {
        return ReaderItem(tocItem.title, tocItem.href, tocItem.level)
    }

    fun toSearchResultModel(searchResult: SearchResult): SearchResultModel {
        return SearchResultModel(
            searchResult.pageNum,
            searchResult.relativePosition,
            searchResult.text
        )
    }

    fun toCollectionModel(collection: CollectionRepoModel): CollectionModel {
        return CollectionModel(
            collection.collectionIdentifier,
            collection.title,
            collection.coverImageUrl,
            collection.parentIdentifier
        )
    }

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
