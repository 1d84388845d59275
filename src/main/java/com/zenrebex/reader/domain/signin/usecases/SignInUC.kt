/*
 * Signs a user in and syncs their library. It authenticates by login type, marks the user as
 * logged in and stores them, then merges the server's book records with the local ones and writes
 * each record back. A server book that matches a local book by serverUUID takes over the local
 * reading state, ids and cover path. If the local copy holds a purchase the server has not
 * recorded, that purchase is confirmed first. Finally the stored user goes through the
 * subscription check, and the returned user is saved to preferences and returned. The book sync
 * needs the stored user's id and session token, so execute must keep this order.
 */
package com.zenrebex.reader.domain.signin.usecases

import app.callbacks.BookRepository
import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import com.zenrebex.reader.domain.library.usecases.utils.BookInfoUtils
import com.zenrebex.reader.domain.signin.models.SignInUserModel
import com.fenlerel.ubreader.signin.domain.models.UserLoginType
import com.zenrebex.reader.domain.signin.models.UserModel
import javax.inject.Inject
import app.models.BookAccessInfo
import app.models.CheckSubscriptionRequest
import repository.BookInfoRepository
import signin.UserAuthService

class SignInUC @Inject constructor(
        private val userAccountProvider: UserAuthService,
        private val bookInfoProvider: BookRepository,
        private val bookInfoRepo: BookInfoRepository,
        private val preferencesRepository: UserPreferences,
        private val buyBookOnServerUC: ConfirmBookPurchaseUC,
        private val storeUserUC: StoreUserUC,
        private val checkAndLinkUserToSubscriptionUC: ConnectStoredSubscriptionsUC
) : CoroutineUseCase<SignInUserModel, UserModel>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    @Throws(UseCaseException::class)
    private fun authenticate(model: SignInUserModel): UserModel {
        // The when covers every UserLoginType without an else, so a new login type needs its own
        // branch here. EMAIL either registers or updates depending on isCreateAccount.
        return when (model.userLoginType) {
            UserLoginType.GOOGLE -> userAccountProvider.findUserById(model.token)
            UserLoginType.FACEBOOK -> userAccountProvider.findUserByEmail(model.token)
            UserLoginType.EMAIL -> {
                if (model.isCreateAccount)
                    userAccountProvider.registerUser(model.email, model.password, model.locale)
                else
                    userAccountProvider.updateUser(model.email, model.password, model.locale)
            }
        }
    }

    private suspend fun checkUserBooks(userModel: UserModel) {
        val server = bookInfoProvider.getBooksForUser(userModel.sessionToken)
        val local = bookInfoRepo.getLocalBooks(userModel)
        // Every server book is stored whether or not it has a local match. Unmatched books keep
        // their server values except userId and createdTime.
        server.forEach { dBook ->
            findMatchingBook(dBook, local)?.let { lBook ->
                dBook.bookId = lBook.bookId
                dBook.collectionId = lBook.collectionId
                dBook.createdTime = lBook.createdTime
                dBook.lastOpenedOn = lBook.lastOpenedOn
                dBook.isBookLikeShareShown = lBook.isBookLikeShareShown
                dBook.currentPage = lBook.currentPage
                dBook.pagesCount = lBook.pagesCount
                val purchasedToken = lBook.purchasedToken
                dBook.purchasedToken = purchasedToken
                val localCoverPath = lBook.coverImageFilePath

                // once the purchase is confirmed, the server's copy drives the update check
                var sourceBook = lBook
                // Confirmation runs only when the server has no record of the purchase and a local
                // token exists. The returned book then replaces the local copy as the source for
                // the update flag below.
                if (!dBook.isPurchasedOnServer && purchasedToken != null) {
                    val book = BookAccessInfo(lBook, purchasedToken, userModel.sessionToken)
                    sourceBook = buyBookOnServerUC.executeSuspend(book)
                    dBook.isPurchasedOnServer = sourceBook.isPurchasedOnServer
                }
                // A null local cover path leaves whatever path the server record already holds.
                if (localCoverPath != null)
                    dBook.coverImageFilePath = localCoverPath

                // The flag is set if the source book already had an update pending, or if
                // BookInfoUtils reports an id change between it and the server record.
                dBook.isBookFileUpdateAvailable = (sourceBook.isBookFileUpdateAvailable
                        || BookInfoUtils.isIdChanged(sourceBook, dBook))
            }
            dBook.userId = userModel.id
            // This overwrites any createdTime copied from the local book, so each stored record
            // carries the sync time.
            dBook.createdTime = System.currentTimeMillis()
            storeBookInfo(dBook)
        }
    }

    private fun findMatchingBook(dBook: Media365BookInfo,
                                 local: List<Media365BookInfo>): Media365BookInfo? {
        for (lBook in local) {
            // This is a linear scan. If several local books share a UUID, the first one in the
            // list wins.
            if (lBook.serverUUID == dBook.serverUUID) return lBook
        }
        return null
    }

    @Throws(UseCaseException::class)
    private fun storeBookInfo(bookInfo: Media365BookInfo): Boolean {
        // An update that touches no rows means the book is new, so it is inserted with
        // collectionId 1. The method returns true in either case.
        if (bookInfoRepo.updateBookInfo(bookInfo) <= 0) {
            bookInfo.collectionId = 1L
            bookInfoRepo.insertBookInfo(bookInfo)
        }
        return true
    }

    override suspend fun execute(request: SignInUserModel?): UserModel {
        // A null request throws NullPointerException here, before any network call.
        val userModel = authenticate(request!!)

        userModel.isLogged = true
        userModel.loginType = request.userLoginType

        val saved = storeUserUC.execute(userModel)

        // The book sync and the subscription check both use the stored user rather than the
        // freshly authenticated one.
        checkUserBooks(saved)

        val checkSubPayload = CheckSubscriptionRequest(request.adId, saved)
        val subscribedUser = checkAndLinkUserToSubscriptionUC.executeSuspend(checkSubPayload)
        preferencesRepository.setUser(subscribedUser)
        return subscribedUser
    }
}
