/*
 * Starts book-file downloads and book-info loads. Each running load is kept in a map under a key,
 * so a screen can re-attach to it through the getPending methods. An observer added in
 * trackLoading removes the entry once the load leaves LOADING. File loads are keyed by the book's
 * serverUUID as a string, and info loads use a key the caller supplies. There are two download
 * paths. downloadMediaBookFile seeds its own MutableLiveData and runs the injected use case
 * through executeUseCase. downloadBookFile builds a DownloadBookUseCase on each call and goes
 * through execute.
 */
package com.zenrebex.reader.presentation.library.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.book.request.GetMediaBookFileRequest
import app.book.request.UpdateMediaBookFileRequest
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.library.usecases.DownloadBookUseCase
import com.zenrebex.reader.domain.library.usecases.FetchBookCoverUseCase
import com.zenrebex.reader.domain.library.usecases.GetMediaBookFileUC
import com.zenrebex.reader.domain.library.usecases.CanOpenLibraryUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import app.callbacks.BookRepository
import repository.BookInfoRepository
import java.util.HashMap
import javax.inject.Inject

/**
 * appExecutors is declared nullable, but the !! throws NullPointerException at construction if it
 * is null.
 */
class BookDownloadViewModel @Inject constructor(
    appExecutors: AppExecutors?,
    private val mBookInfoRepository: BookInfoRepository,
    private val mBookInfoProvider: BookRepository,
    private val mUpdateBookInfoCoverIfNeededUC: FetchBookCoverUseCase,
    private val mIsFileDownloadDeniedUC: CanOpenLibraryUseCase,
    private val mGetMediaBookFileUC: GetMediaBookFileUC
) : UCExecutorViewModel(appExecutors!!) {
    /**
     * Both maps hold at most one load per key. A later load under the same key replaces the
     * earlier entry.
     */
    private val pendingBookFileLoads: MutableMap<String, LiveData<UCResultWrapper<String?>>>
    private val pendingBookInfoLoads: MutableMap<String, LiveData<UCResultWrapper<Media365BookInfo?>>>

    init {
        pendingBookFileLoads = HashMap()
        pendingBookInfoLoads = HashMap()
    }

    override fun onViewModelCleared() = Unit

    // Keeps the load under its key until it leaves the loading state
    private fun <T> trackLoading(map: MutableMap<String, LiveData<UCResultWrapper<T>>>, key: String, liveData: LiveData<UCResultWrapper<T>>) {
        map[key] = liveData
        // observeForever sends any value the LiveData already holds straight away. If the load has
        // already finished, the entry is removed during this call.
        liveData.observeForever(RemoveWhenDoneObserver(map, key, liveData))
    }

    fun downloadMediaBookFile(media365BookInfo: Media365BookInfo, userSessionToken: String, bookFileLocalPath: String, campaignString: String?) {
        val liveData = MutableLiveData<UCResultWrapper<String?>>()
        // Setting LOADING before tracking means the first value the observer sees is LOADING, so
        // the entry stays in the map until the real result arrives.
        liveData.value = UCResultWrapper.loading(null)
        val request = GetMediaBookFileRequest(media365BookInfo, userSessionToken, bookFileLocalPath, campaignString)
        executeUseCase(mGetMediaBookFileUC, request, liveData)
        // Both download methods build their key this way, so a file download from either path
        // replaces any pending file load for the same book.
        val key = "${media365BookInfo.serverUUID}"
        trackLoading(pendingBookFileLoads, key, liveData)
    }

    /**
     * Returns null when nothing runs under the key. This includes a null key, because the map only
     * ever stores String keys.
     */
    fun getPendingBookInfo(key: String?): LiveData<UCResultWrapper<Media365BookInfo?>>? {
        return pendingBookInfoLoads[key]
    }

    fun getPendingBookFile(key: String?): LiveData<UCResultWrapper<String?>>? {
        return pendingBookFileLoads[key]
    }

    fun loadBookInfo(info: Media365BookInfo?, key: String): LiveData<UCResultWrapper<Media365BookInfo?>> {
        val liveData = execute(mUpdateBookInfoCoverIfNeededUC, info)
        trackLoading(pendingBookInfoLoads, key, liveData)
        return liveData
    }

    fun downloadBookFile(book: Media365BookInfo, userSessionToken: String, bookFileLocalPath: String) {
        // A new use case object is built from the injected repositories on each call, instead of
        // being injected.
        val useCase = DownloadBookUseCase(mBookInfoRepository, mBookInfoProvider, mIsFileDownloadDeniedUC)
        val request = UpdateMediaBookFileRequest(book, userSessionToken, bookFileLocalPath)
        val liveData = execute(useCase, request)
        val key = "${book.serverUUID}"
        trackLoading(pendingBookFileLoads, key, liveData)
    }

    /**
     * Ties one LiveData to its map entry and detaches itself once the load is done.
     */
    private class RemoveWhenDoneObserver<T>(
        private val map: MutableMap<String, LiveData<UCResultWrapper<T>>>,
        private val key: String,
        private val liveData: LiveData<UCResultWrapper<T>>
    ) : Observer<UCResultWrapper<T>> {
        override fun onChanged(result: UCResultWrapper<T>?) {
            // A null result also counts as done, because null?.status is null and so not LOADING.
            if (result?.status != UCExecutionStatus.LOADING) {
                // The identity check keeps a newer load under the same key. For example, load A
                // under "42" is replaced by load B. When A finishes, map["42"] is B, so B stays.
                if (map[key] === liveData) map.remove(key)
                // Removing the observer lets go of the map and LiveData references, since
                // observeForever has no lifecycle that would remove it.
                liveData.removeObserver(this)
            }
        }
    }
}
