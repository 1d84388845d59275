/*
 * Base view model for a book reading screen that keeps the reader's display preferences, reads
 * other reading preferences on demand, and handles the bookkeeping done when a book is opened.
 * Four preferences (page animation, theme, font size, font family) are loaded once while the
 * object is built and are written back each time their public setters assign a new value. openBook
 * stores the book info and, once that store settles, may send a book-finished notification; if
 * that result has data, the book is marked as synced. The reading status is loaded at most once
 * per instance into a cached LiveData. Subclasses supply isBookOpenable and bookFilePath.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.ReadingMargins
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.library.usecases.StoreBookInfoUC
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase
import com.zenrebex.reader.domain.library.usecases.SyncBookProgressUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC
import com.zenrebex.reader.domain.reading.usecases.GetBooleanFlagUseCase
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase
import com.zenrebex.reader.domain.reading.usecases.GetScreenBrightnessUseCase
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPrefsFlagUseCase
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase
import com.zenrebex.reader.domain.reading.usecases.ReadBooleanFlagUseCase
import com.zenrebex.reader.domain.reading.usecases.ReadingMarginsUseCase
import com.zenrebex.reader.domain.reading.usecases.SaveReadingPositionUseCase
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase
import com.zenrebex.reader.domain.reading.usecases.SetFontSizeUseCase
import com.zenrebex.reader.domain.reading.usecases.SetThemeUseCase
import com.zenrebex.reader.domain.reading.usecases.StoreFontFamilyUseCase
import com.zenrebex.reader.domain.reading.usecases.StoreFontSizeUseCase
import com.zenrebex.reader.domain.reading.usecases.StoreIntPrefUseCase
import com.zenrebex.reader.domain.reading.usecases.StorePageAnimationTransitionUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import mappers.BookInfoMapper
import params.LogPreviewPagesLeftParams
import app.book.request.BookInfoUserRequest
import app.book.request.DecreasePreviewPagesLeftRequest
import app.domain.model.BookReadingStatus
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import requests.ReadingStatusRequest

abstract class BaseReaderViewModel(
    private val fontFamilyUC: GetFontFamilyUseCase,
    private val fontSizeUC: GetIntPrefUseCase,
    private val pageAnimationTransitionUC: GetPageAnimationTransitionUseCase,
    private val readerThemeUC: GetReaderThemeUseCase,
    private val bookReadingStatusUC: GetBookReadingStatusUC,
    private val decreasePreviewPagesLeftUC: DecrementCountUseCase,
    private val logExceptionInAnalyticsUC: LogExceptionUseCase,
    appExecutors: AppExecutors,
) : UCExecutorViewModel(appExecutors) {

    /**
     * Callback shape for reporting reading progress as a current page out of a total page count.
     */
    interface OnReadingProgressListener {
        fun onReadingProgressChanged(currentPage: Int, totalPages: Int)
    }

    /**
     * Receives the result of storing the book in openBook. It is reset to null after its first
     * settled value, so a later openBook observer does not get a stale result.
     */
    private val bookFinishedLiveData = MutableLiveData<UCResultWrapper<Boolean>>()
    /**
     * Holds the result of mNotifyBookFinishedUC. Its LOADING status stops a second notification
     * from starting while one is in flight.
     */
    private val bookInfoLiveData = MutableLiveData<UCResultWrapper<Media365BookInfo>>()
    /**
     * A null value means the reading status has never been requested; getBookReadingStatus relies
     * on this to start loading only once.
     */
    private val readingStatusLiveData =
        MutableLiveData<UCResultWrapper<BookReadingStatus>>()

    @Inject
    lateinit var mGetScreenOrientationUC: ScreenOrientationUseCase

    @Inject
    lateinit var mGetVolumeKeysNavigationEnabledUC: GetPrefsFlagUseCase

    @Inject
    lateinit var mGetReadingMarginsUC: ReadingMarginsUseCase

    @Inject
    lateinit var mStoreTtsSpeechSpeedUC: StoreIntPrefUseCase

    @Inject
    lateinit var mGetTtsSpeechSpeedUC: GetFontSizeUseCase

    @Inject
    lateinit var mIsFullscreenModeEnabledUC: ReadBooleanFlagUseCase

    @Inject
    lateinit var mPersistReadingScreenBrightnessUC: SetFontSizeUseCase

    @Inject
    lateinit var mGetReadingScreenBrightnessUC: GetScreenBrightnessUseCase

    @Inject
    lateinit var mIsDeviceBrightnessEnabledUC: GetBooleanFlagUseCase

    @Inject
    lateinit var mLogPreviewPagesLeftUC: SaveReadingPositionUseCase

    @Inject
    lateinit var mStoreFontFamilyUC: StoreFontFamilyUseCase

    @Inject
    lateinit var mStoreFontSizeUC: StoreFontSizeUseCase

    @Inject
    lateinit var mStorePageAnimationTransitionUC: StorePageAnimationTransitionUseCase

    @Inject
    lateinit var mGetPercentageForBookFinishedUC: StorageFreeSpaceUseCase

    @Inject
    lateinit var mNotifyBookFinishedUC: SyncBookProgressUseCase

    @Inject
    lateinit var mPersistReaderThemeUC: SetThemeUseCase

    @Inject
    lateinit var mStoreBookInfoUC: StoreBookInfoUC

    /**
     * Copied from the book in openBook, before the openable check.
     */
    var currentPage: Int = 0
    var totalPages: Int = 0

    var isReaderReady: Boolean = false

    /**
     * Set once the rate-us reading session of this screen has been logged, so that it is logged once.
     */
    var isRateUsSessionLogged: Boolean = false

    // Each change of these preferences is persisted right away
    private var mAnimationTypePM: AnimationType by Delegates.observable(
        fetchDefaultAnimationType()
    ) { _, _, newValue ->
        storeAnimationType(newValue)
    }

    private var mReaderTheme: ReaderTheme by Delegates.observable(
        fetchDefaultReaderTheme()
    ) { _, _, newValue ->
        storeReaderTheme(newValue)
    }

    private var mFontSize: Int by Delegates.observable(
        fetchDefaultFontSize()
    ) { _, _, newValue ->
        storeFontSize(newValue)
    }

    private var mFontFamily: String by Delegates.observable(
        fetchDefaultFontFamily()
    ) { _, _, newValue ->
        storeFontFamily(newValue)
    }

    /**
     * This and the other use-case-backed getters below rerun their use case on every read and
     * cache nothing, so a change made elsewhere shows up on the next read. A null data result
     * throws NullPointerException.
     */
    val isFullscreenModeEnabled: Boolean
        get() = executeNow(
            mIsFullscreenModeEnabledUC,
            null
        ).data!!

    val isVolumeKeysNavigationEnabled: Boolean
        get() = executeNow(
            mGetVolumeKeysNavigationEnabledUC,
            null
        ).data!!

    val readingMargins: ReadingMargins
        get() = executeNow(
            mGetReadingMarginsUC,
            null
        ).data!!

    abstract val isBookOpenable: Boolean

    abstract val bookFilePath: String

    val isDeviceBrightnessEnabled: Boolean
        get() = executeNow(
            mIsDeviceBrightnessEnabledUC,
            null
        ).data!!

    val readingScreenBrightness: Float
        get() = executeNow(
            mGetReadingScreenBrightnessUC,
            null
        ).data!!

    val ttsSpeechSpeed: Int
        get() = executeNow(
            mGetTtsSpeechSpeedUC,
            null
        ).data!!

    val screenOrientation: Int
        get() = executeNow(
            mGetScreenOrientationUC,
            null
        ).data!!

    /**
     * The setter assigns through the observable delegate, so every assignment is persisted, even
     * one that repeats the current value.
     */
    var fontFamily: String
        get() = mFontFamily
        set(value) {
            mFontFamily = value
        }

    var fontSize: Int
        get() = mFontSize
        set(value) {
            mFontSize = value
        }

    var animationType: AnimationType
        get() = mAnimationTypePM
        set(value) {
            mAnimationTypePM = value
        }

    var readerTheme: ReaderTheme
        get() = mReaderTheme
        set(value) {
            mReaderTheme = value
        }

    /**
     * When the book has no percentage of its own, the threshold comes from
     * mGetPercentageForBookFinishedUC. Example: percentageBookFinished 0.9 and pagesCount 200 give
     * a threshold of 180.0, so currentPage 181 returns true and currentPage 180 returns false
     * because the comparison is strict.
     */
    private fun shouldNotifyBookFinished(book: Media365BookInfoPresModel): Boolean {
        // Without either page count there is nothing to compare, so no notification is sent.
        if (book.currentPage == null || book.pagesCount == null) return false
        val percentage =
            if (book.percentageBookFinished > 0.0f) {
                book.percentageBookFinished.toDouble()
            } else {
                executeNow(
                    mGetPercentageForBookFinishedUC,
                    null
                ).data!!.toDouble()
            }
        return (book.currentPage!!.toDouble() > percentage * book.pagesCount!!.toDouble())
    }

    /**
     * Sends the book-finished event and flags the book as synced only when the call returns data.
     */
    private fun notifyBookFinished(book: Media365BookInfoPresModel, user: UserModel) {
        if (bookInfoLiveData.value?.status == UCExecutionStatus.LOADING) return
        val request =
            BookInfoUserRequest(
                BookInfoMapper.toDomain(book),
                user
            )
        executeUseCase(
            mNotifyBookFinishedUC,
            request,
            bookInfoLiveData
        )
        // The observer is not tied to a lifecycle and removes itself on the first non-loading
        // value. An error leaves isBookFinishedEventSynced false, so a later openBook can try
        // again.
        bookInfoLiveData.observeForever(object : Observer<UCResultWrapper<Media365BookInfo>?> {
            override fun onChanged(value: UCResultWrapper<Media365BookInfo>?) {
                if (value == null || value.status === UCExecutionStatus.LOADING) return
                bookInfoLiveData.removeObserver(this)
                if (value.data != null) {
                    book.isBookFinishedEventSynced = true
                }
            }
        })
    }

    private fun storeAnimationType(animationType: AnimationType) {
        execute(mStorePageAnimationTransitionUC, animationType)
    }

    /**
     * The theme is written with executeNow, while the other preferences go through execute.
     */
    private fun storeReaderTheme(readerTheme: ReaderTheme) {
        executeNow(mPersistReaderThemeUC, readerTheme)
    }

    private fun storeFontFamily(fontFamily: String) {
        execute(mStoreFontFamilyUC, fontFamily)
    }

    private fun storeFontSize(size: Int) {
        execute(mStoreFontSizeUC, size)
    }

    /**
     * The fetchDefault functions back the delegates' initial values and use only constructor
     * parameters, which are already set at that point. A null result throws.
     */
    private fun fetchDefaultAnimationType(): AnimationType {
        return executeNow(pageAnimationTransitionUC, null).data!!
    }

    private fun fetchDefaultFontFamily(): String {
        return executeNow(fontFamilyUC, null).data!!
    }

    private fun fetchDefaultFontSize(): Int {
        return executeNow(fontSizeUC, null).data!!
    }

    private fun fetchDefaultReaderTheme(): ReaderTheme {
        return executeNow(readerThemeUC, null).data!!
    }

    /**
     * Only the first call starts loading. Later calls return the same LiveData and ignore their
     * arguments. Each value the flow emits replaces the LiveData value with a success.
     */
    fun getBookReadingStatus(
        book: Media365BookInfoPresModel,
        subscribed: Boolean,
        user: UserModel?
    ): LiveData<UCResultWrapper<BookReadingStatus>> {
        if (readingStatusLiveData.value == null) {
            // viewModelScope dispatches on Dispatchers.Main.immediate, so from the main thread the
            // LOADING value is set before this function returns. A repeat call then sees a
            // non-null value and does not launch again.
            viewModelScope.launch {
                readingStatusLiveData.value = UCResultWrapper.loading(null)
                try {
                    bookReadingStatusUC.executeSuspend(
                        ReadingStatusRequest(BookInfoMapper.toDomain(book)!!, user?.serverUUID?.toString(), subscribed)
                    ).collect { readingStatus ->
                        readingStatusLiveData.value = UCResultWrapper.success(readingStatus)
                    }
                } catch (e: Exception) {
                    // The failure is logged, then published as an error. An exception that is not
                    // already a BaseUCException is wrapped in one.
                    execute(logExceptionInAnalyticsUC, e)
                    readingStatusLiveData.value = UCResultWrapper.error(e as? BaseUCException ?: BaseUCException(e), null)
                }
            }
        }
        return readingStatusLiveData
    }

    /**
     * Throws if the book has no serverUUID.
     */
    fun logPreviewPagesLeft(book: Media365BookInfoPresModel, user: UserModel, pagesLeft: Int) {
        val request =
            LogPreviewPagesLeftParams(
                session = user.session,
                bookId = book.serverUUID!!.toString(),
                previewPagesLeft = pagesLeft,
            )
        executeUseCase(mLogPreviewPagesLeftUC, request)
    }

    /**
     * Both page fields are dereferenced with !!, so a book missing either one throws before
     * anything is stored.
     */
    fun openBook(user: UserModel?, book: Media365BookInfoPresModel) {
        currentPage = book.currentPage!!
        totalPages = book.pagesCount!!
        // The path is read before the openable check and then saved as the book's readingPosition.
        val bookFilePath = bookFilePath
        if (isBookOpenable.not()) return
        book.readingPosition = bookFilePath
        // The observer is registered before the store starts, so it sees the store's first settled
        // result. It sends the finished event only for a book with a serverUUID and a verified
        // publisher, for a subscribed user, when no event has been synced yet and the page
        // threshold is passed.
        bookFinishedLiveData.observeForever(object : Observer<UCResultWrapper<Boolean>?> {
            override fun onChanged(value: UCResultWrapper<Boolean>?) {
                if (value == null || value.status === UCExecutionStatus.LOADING) return
                bookFinishedLiveData.removeObserver(this)
                // observeForever delivers any existing value to a new observer at once. Clearing
                // the value keeps the next openBook from reacting to this result.
                bookFinishedLiveData.value = null
                if (book.serverUUID == null || user == null || user.isSubscribed.not() || book.isPublisherVerified.not()) return
                if (book.isBookFinishedEventSynced || shouldNotifyBookFinished(book).not()) return
                notifyBookFinished(book, user)
            }
        })
        observeExecution(
            mStoreBookInfoUC,
            BookInfoMapper.toDomain(book),
            bookFinishedLiveData
        )
    }

    fun storeReadingScreenBrightness(brightness: Float) {
        execute(mPersistReadingScreenBrightnessUC, brightness)
    }

    fun storeTtsSpeed(speed: Int) {
        execute(mStoreTtsSpeechSpeedUC, speed)
    }

    /**
     * Whenever a book is opened, its lastOpened field is reset to the current time and the book is stored.
     */
    fun updateLastRead(book: Media365BookInfoPresModel) {
        book.lastOpenedOn = System.currentTimeMillis()
        storeBookInfo(book)
    }


    fun decreasePreviewPagesLeft(book: Media365BookInfoPresModel, user: UserModel) {
        val bookInfo = BookInfoMapper.toDomain(book)
        val decreasePreviewPagesLeftRequest =
            DecreasePreviewPagesLeftRequest(bookInfo = bookInfo!!, userModel = user)
        execute(
            decreasePreviewPagesLeftUC,
            decreasePreviewPagesLeftRequest
        )
    }

    /**
     * Returns the LiveData from execute so that callers can observe the result of the store.
     */
    fun storeBookInfo(book: Media365BookInfoPresModel): LiveData<UCResultWrapper<Boolean>> =
        execute(mStoreBookInfoUC, BookInfoMapper.toDomain(book))
}
