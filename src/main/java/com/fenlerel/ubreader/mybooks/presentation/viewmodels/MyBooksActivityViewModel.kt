/*
 * Serves the my-books screen: it loads book info for a pending book UUID once a user is known,
 * checks whether a book may be opened, turns stored campaign URIs into JSON, and starts sync,
 * refresh and analytics use cases through the UCExecutorViewModel helpers. A book-info load runs
 * in steps. requestBookInfo puts a request into userRequestLiveData and attaches it to
 * bookInfoLiveData. onUserChanged then detaches that source, runs GetBookInfoUC with
 * bookInfoLiveData as the target, and attaches bookInfoLiveData to itself. The first result that
 * is not LOADING detaches the self-source and resets the value to null. Each stored campaign URI
 * is handed out at most once.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.book.request.BookInfoUserIdRequest
import app.book.request.GetBookOpenStatusRequest
import app.di.scope.ActivityScope
import com.zenrebex.common.enums.BookOpenStatus
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase as GetLastReadBookUseCase
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.library.usecases.GetBookInfoUC
import com.zenrebex.reader.domain.library.usecases.GetBookOpenStatusUC
import com.zenrebex.reader.domain.library.usecases.LogAnalyticsEventUseCase
import com.zenrebex.reader.domain.library.usecases.RefreshRemoteBookInfosForUserUC
import com.zenrebex.reader.domain.library.usecases.SyncUserBooksUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookInfoUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.domain.signin.usecases.LogAbTestUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import java.util.UUID
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * appExecutors is declared nullable but is force-unwrapped when passed to the superclass, so a
 * null value throws at construction.
 */
@ActivityScope
class MyBooksActivityViewModel @Inject constructor(
    private val mGetBookInfoUC: GetBookInfoUC,
    private val mGetBookByIdAndUserIdUC: GetBookInfoUseCase,
    private val mSyncFinishedBooksUC: SyncUserBooksUseCase,
    private val mRefreshRemoteBookInfosForUserUC: RefreshRemoteBookInfosForUserUC,
    private val mGetLastReadBookUc: GetLastReadBookUseCase,
    private val mSendFBAEventBookOpenedFromShortcutUC: LogAnalyticsEventUseCase,
    private val mGetBookOpenStatusUC: GetBookOpenStatusUC,
    private val logExceptionInAnalyticsUC: LogExceptionUseCase,
    private val logAbTestUC: LogAbTestUC,
    appExecutors: AppExecutors?
) : UCExecutorViewModel(appExecutors!!) {

    /**
     * Acts as the public result and, while a load runs, as its own source, so onBookInfoResult can
     * see each status it emits.
     */
    private val bookInfoLiveData = MediatorLiveData<UCResultWrapper<Media365BookInfo>>()
    val bookInfo: LiveData<UCResultWrapper<Media365BookInfo>>
        get() = bookInfoLiveData
    /**
     * Set by callers and read by loadForUser; nothing here clears it.
     */
    var pendingBookUuid: UUID? = null
    var isRefreshPending: Boolean = false
    private val userRequestLiveData = MutableLiveData<BookInfoUserIdRequest>()
    /**
     * Cached so every addSource call gets the same observer instance; MediatorLiveData throws if
     * one source is added again with a different observer.
     */
    private var userObserver: Observer<BookInfoUserIdRequest>? = null
    private val bookInfoObserver = Observer<UCResultWrapper<Media365BookInfo>> { onBookInfoResult(it) }
    /**
     * Keyed by book UUID string, so a later URI for the same book replaces the earlier one.
     */
    private val campaignUris: MutableMap<String, Uri> = linkedMapOf()

    /**
     * Creates the user observer lazily, only once.
     */
    private val getUserObserver: Observer<BookInfoUserIdRequest>
        get() {
            if (userObserver == null) {
                userObserver = Observer { onUserChanged(it) }
            }

            return userObserver!!
        }

    fun putCampaignUri(bookUuid: String, targetUri: Uri) {
        campaignUris[bookUuid] = targetUri
    }

    /**
     * Does nothing while pendingBookUuid is null.
     */
    fun loadForUser(loggedUser: UserModel) {
        pendingBookUuid?.let { requestBookInfo(it, loggedUser) }
    }

    fun getBookByIdAndUserId(
        encId: Long, userId: Long?
    ): LiveData<UCResultWrapper<Media365BookInfo?>> {
        val useCase = mGetBookByIdAndUserIdUC
        // A null userId is sent as -1L.
        val request = Pair(encId, userId ?: -1L)
        return execute(useCase, request)
    }

    fun checkBookOpenStatus(
        book: Media365BookInfo,
        userModel: UserModel?,
        isOldPremium: Boolean,
    ): LiveData<UCResultWrapper<BookOpenStatus?>> = liveData {
        try {
            val request = GetBookOpenStatusRequest(userModel, book, isOldPremium)
            // On BaseUCException an error result is emitted and the exception is passed to analytics.
            emit(UCResultWrapper.success(mGetBookOpenStatusUC.executeSuspend(request)))
        } catch (ex: BaseUCException) {
            // Only the analytics call is started here; the LiveData it returns is ignored.
            execute(logExceptionInAnalyticsUC, ex)
            emit(UCResultWrapper.error(ex, null))
        }
    }

    fun requestBookInfo(serverBookUUID: UUID, userModel: UserModel) {
        // The value is set before attaching, so an active mediator passes this request straight to
        // onUserChanged. If the source is still attached, addSource does nothing and the value
        // change alone reaches the observer.
        userRequestLiveData.value =
            BookInfoUserIdRequest(serverBookUUID, userModel.session, userModel.id)
        bookInfoLiveData.addSource(userRequestLiveData, getUserObserver)
    }

    private fun onUserChanged(userIdRequest: BookInfoUserIdRequest?) {
        // Detached first, so later request values start no new load until requestBookInfo attaches
        // the source again.
        bookInfoLiveData.removeSource(userRequestLiveData)
        executeUseCase(mGetBookInfoUC, userIdRequest, bookInfoLiveData)
        bookInfoLiveData.addSource(bookInfoLiveData, bookInfoObserver)
    }

    private fun onBookInfoResult(result: UCResultWrapper<Media365BookInfo>?) {
        // Null and LOADING results leave the self-source attached; only the first other status
        // detaches it, and clears the delivered result.
        if (result != null) {
            if (result.status != UCExecutionStatus.LOADING) {
                bookInfoLiveData.removeSource(bookInfoLiveData)
                // Observers of bookInfo get the final result and then null, so they must accept a
                // null value.
                bookInfoLiveData.value = null
            }
        }
    }

    fun getCampaignString(book: Media365BookInfo): String? {
        // remove makes the campaign data one-shot: a second call for the same book returns null.
        val campaignUri = book.serverUUID?.toString()?.let { id ->
            campaignUris.remove(id)
        }
        return if (campaignUri != null) {
            val obj = JSONObject()
            // Copied so "id" can be dropped without touching the URI. For example,
            // ?id=7&src=mail&ad=2 gives a JSON object with src "mail" and ad "2".
            val parameters = campaignUri.queryParameterNames.toMutableSet().apply { remove("id") }
            try {
                // If a put fails partway, the keys already written stay in the returned JSON.
                parameters.forEach { key -> obj.put(key, campaignUri.getQueryParameter(key)) }
            } catch (e: JSONException) {
                Timber.e(e, "getCampaignString: ")
            }
            obj.toString()
        } else {
            null
        }
    }

    fun getLastReadBook(userUid: Long): MutableLiveData<UCResultWrapper<Media365BookInfo>> {
        val request = userUid
        return execute(mGetLastReadBookUc, request)
    }

    fun refreshBooks() {
        // Runs only the A/B test logging use case, with no request.
        executeUseCase(logAbTestUC)
    }

    fun syncLibrary(loggedUser: UserModel): MutableLiveData<UCResultWrapper<Boolean>> {
        // The returned LiveData lets the caller follow the refresh status.
        return executeUseCase(mRefreshRemoteBookInfosForUserUC, loggedUser)
    }

    fun onShortcutBookOpened() {
        // Sent with a null request, and its result is not observed.
        execute(mSendFBAEventBookOpenedFromShortcutUC, null)
    }


    fun syncFinishedBooks(loggedUser: UserModel) {
        // Users who are not subscribed trigger no sync.
        if (loggedUser.isSubscribed) {
            execute(mSyncFinishedBooksUC, loggedUser)
        }
    }

    override fun onViewModelCleared() {}

}
