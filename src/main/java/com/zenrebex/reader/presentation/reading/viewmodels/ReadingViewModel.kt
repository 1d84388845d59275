/*
 * A view model for the reading screen that turns navigation, resizing, search, taps and text
 * selection into use-case calls and publishes each result through its own LiveData. Page moves
 * (next, previous, by index, resize) target pageLiveData and then call reloadPageInfo, which
 * refreshes progress and the adjacent page pair. Progress results reach a forever-observer that
 * stores zero-based page indices and notifies onPageChangeListener. Search runs in a coroutine on
 * Dispatchers.Default, appends to one shared result list on the main thread and reposts the same
 * model. When the view model is cleared, it closes the document, cancels worker coroutines and
 * detaches the progress observer.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import android.graphics.Path
import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.di.scope.ReceiverScope
import app.domain.model.BookPositioning
import app.domain.model.ReaderItem
import app.domain.model.ReadingAction
import app.domain.model.ReadingProgress
import app.domain.model.TextSelection
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.domain.reading.models.SentenceDM
import com.zenrebex.reader.domain.reading.models.BookPageDM
import params.SelectionParams
import request.LinkTapRequest
import request.PagePathRequest
import com.zenrebex.reader.domain.reading.usecases.AdjacentPagesUseCase
import com.zenrebex.reader.domain.reading.usecases.BookInfoUseCase
import com.zenrebex.reader.domain.reading.usecases.ClearSearchUC
import com.zenrebex.reader.domain.reading.usecases.CloseBookUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookItemsUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookPageUseCase
import com.zenrebex.reader.domain.reading.usecases.UpdateAvailableSizeUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC
import com.zenrebex.reader.domain.reading.usecases.GetCurrentBookPageUseCase
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase
import com.zenrebex.reader.domain.reading.usecases.GetLastBookPageUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageContentUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPagePathUseCase
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase
import com.zenrebex.reader.domain.reading.usecases.LoadBookContentUseCase
import com.zenrebex.reader.domain.reading.usecases.SearchBooksUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import java.util.LinkedList
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ReceiverScope
class ReadingViewModel @Inject constructor(
  private val loadAnimationBitmapsUC: AdjacentPagesUseCase,
  private val goToPageAtIndexUC: GetBookPageUseCase,
  private val goToNextPageUC: GetCurrentBookPageUseCase,
  private val goToPrevPageUC: GetLastBookPageUseCase,
  private val updateAvailableSizeUC: UpdateAvailableSizeUseCase,
  private val updateProgressInfoUC: BookInfoUseCase,
  private val getTocUC: GetBookItemsUseCase,
  private val searchUC: SearchBooksUseCase,
  private val clearSearchUC: ClearSearchUC,
  private val getSentencePathUC: GetPagePathUseCase,
  private val textTouchSelectionUC: LoadBookContentUseCase,
  private val getActionOnTapUC: GetPageContentUseCase,
  private val closeDocumentUC: CloseBookUseCase,
  getFontFamilyUC: GetFontFamilyUseCase,
  getFontSizeUC: GetIntPrefUseCase,
  getPageAnimationTransitionUC: GetPageAnimationTransitionUseCase,
  getReaderThemeUC: GetReaderThemeUseCase,
  getBookReadingStatusUC: GetBookReadingStatusUC,
  decreasePreviewPagesLeftUC: DecrementCountUseCase,
  logExceptionInAnalyticsUC: LogExceptionUseCase,
  appExecutors: AppExecutors,
) :
  BaseReaderViewModel(
    getFontFamilyUC,
    getFontSizeUC,
    getPageAnimationTransitionUC,
    getReaderThemeUC,
    getBookReadingStatusUC,
    decreasePreviewPagesLeftUC,
    logExceptionInAnalyticsUC,
    appExecutors,
  ) {


  /**
   * Progress updates that arrive before this is assigned are dropped without notice, because the
   * observer checks isInitialized first.
   */
  lateinit var onPageChangeListener: BaseReaderViewModel.OnReadingProgressListener

  /**
   * Kept so that a new search or clearSearch can cancel the search still running.
   */
  private var searchJob: Job? = null
  private var searching = false
  /**
   * Parent job for every coroutine launched with workerContext, so cancelling workerContext in
   * onViewModelCleared stops them all.
   */
  private val coroutineScope = Job()
  private val workerContext: CoroutineContext = coroutineScope + Dispatchers.Default

  val pageLiveData: MutableLiveData<UCResultWrapper<BookPageDM>> = MutableLiveData()
  val pagePairLiveData: MutableLiveData<UCResultWrapper<Pair<BookPageDM?, BookPageDM?>>> =
    MutableLiveData()
  val progressLiveData = MutableLiveData<UCResultWrapper<ReadingProgress>>()
  val searchResultsLiveData = MutableLiveData<UCResultWrapper<SearchResultsModel>>()
  /**
   * Every SearchResultsModel is given this same instance, and the code changes it only on
   * Dispatchers.Main.
   */
  private val searchResults = LinkedList<SearchResultModel>()
  val sentencePathLiveData = MutableLiveData<UCResultWrapper<Path?>>()

  val selectionLiveData = MutableLiveData<UCResultWrapper<TextSelection?>>()

  /**
   * Each read of this property calls execute(getTocUC) again, so callers should read it once and
   * keep the result.
   */
  val tocLiveData: MutableLiveData<UCResultWrapper<List<ReaderItem>>> get() = execute(getTocUC)


  /**
   * Converts one-based progress into zero-based indices. For example, page 5 of 12 stores
   * currentPage 4 and totalPages 11, the last index. Results that are not SUCCESS are ignored.
   */
  private val progressObserver = Observer<UCResultWrapper<ReadingProgress>> {
    if (it.status == UCExecutionStatus.SUCCESS && this::onPageChangeListener.isInitialized) {
      currentPage = it.data!!.currentPage - 1
      totalPages = it.data.totalPagesCount - 1
      onPageChangeListener.onReadingProgressChanged(currentPage, totalPages)
    }
  }

  /**
   * Progress is observed from construction. observeForever has no lifecycle owner, so the observer
   * stays attached until onViewModelCleared removes it.
   */
  init {
    observeExecution(updateProgressInfoUC, null, progressLiveData)
    progressLiveData.observeForever(progressObserver)
  }

  /**
   * Clearing is done on the worker context. The main-thread block then empties the shared list,
   * publishes a loading model with a null query and redraws the current page with no offset and
   * scale 1. The searching flag drops at once, before that coroutine finishes.
   */
  fun clearSearch() {
    searchJob?.cancel()
    launch(workerContext) {
      clearSearchUC.executeSuspend()
      withContext(Dispatchers.Main) {
        searchResults.clear()
        val model = SearchResultsModel(null, searchResults)
        searchResultsLiveData.value = UCResultWrapper.loading(model)
        goToPageAtIndex(this@ReadingViewModel.currentPage, 0f, 0f, 1f)
      }
    }
    searching = false
  }

  fun clearSelection() {
    selectionLiveData.value = UCResultWrapper.loading(null)
  }

  /**
   * Runs synchronously on the caller's thread and returns null when the use case yields no action
   * for the tap.
   */
  fun resolveTapAction(
    pageIndex: Int,
    offsetX: Float,
    offsetY: Float,
    scale: Float,
    tapPosition: PointF,
  ): ReadingAction? =
    getActionOnTapUC.execute(
      LinkTapRequest(
        page = BookPositioning(pageIndex, offsetX, offsetY, scale),
        point = tapPosition,
      ),
    )


  /**
   * True once the one-based current page is at least 1. It needs a loaded progress value with
   * data, or the !! operators throw.
   */
  override val isBookOpenable: Boolean
    get() = progressLiveData.value!!.data!!.currentPage - 1 >= 0

  fun goToNextPage() {
    observeExecution(goToNextPageUC, null, pageLiveData)
    reloadPageInfo()
  }

  /**
   * Unlike goToPageAtIndexInto, this also refreshes progress and the adjacent page pair through
   * reloadPageInfo.
   */
  fun goToPageAtIndex(
    pageIndex: Int,
    offsetX: Float,
    offsetY: Float,
    scale: Float,
  ) {
    val pagePosition = BookPositioning(pageIndex, offsetX, offsetY, scale)
    observeExecution(goToPageAtIndexUC, pagePosition, pageLiveData)
    reloadPageInfo()
  }

  /**
   * Loads a page into a caller-supplied LiveData without calling reloadPageInfo, so progress and
   * pagePairLiveData stay unchanged.
   */
  fun goToPageAtIndexInto(
    pageIndex: Int,
    offsetX: Float,
    offsetY: Float,
    scale: Float,
    destination: MutableLiveData<UCResultWrapper<BookPageDM>>,
  ) {
    val pagePosition = BookPositioning(pageIndex, offsetX, offsetY, scale)
    observeExecution(goToPageAtIndexUC, pagePosition, destination)
  }

  fun goToPrevPage() {
    observeExecution(goToPrevPageUC, null, pageLiveData)
    reloadPageInfo()
  }

  /**
   * Compares the one-based current page with the page count, so page 12 of 12 gives false. It also
   * gives false while no progress has been loaded.
   */
  fun hasNextPage(): Boolean {
    val progress = progressLiveData.value
    return progress != null && progress.data != null && progress.data.currentPage < progress.data.totalPagesCount
  }

  /**
   * Page numbers are one-based here, so page 1 has no previous page.
   */
  fun hasPreviousPage(): Boolean {
    val progress = progressLiveData.value
    return !(progress == null || progress.data == null) && progress.data.currentPage > 1
  }

  val isSearching: Boolean
    get() = searching

  fun loadSentencePath(pageIndex: Int, sentence: SentenceDM) {
    val params = PagePathRequest(
      pageIndex = pageIndex,
      sentence = sentence,
    )
    observeExecution(getSentencePathUC, params, sentencePathLiveData)
  }

  fun updateAvailableSize(pageIndex: Int, width: Int, height: Int) {
    // Sizes of zero or less are ignored, for example before the view has been laid out.
    if (width <= 0 || height <= 0) return
    val availableSize = UpdateAvailableSizeUseCase.AvailableHeightWidthDM(
      currentPage = pageIndex,
      availableHeight = height,
      availableWidth = width,
    )
    observeExecution(updateAvailableSizeUC, availableSize, pageLiveData)
    reloadPageInfo()
  }

  /**
   * Gives the zero-based current page index as text, so page 5 yields "4". It needs the same
   * loaded progress as isBookOpenable.
   */
  override val bookFilePath: String
    get() = (progressLiveData.value!!.data!!.currentPage - 1).toString()

  /**
   * A success model with an empty list is published at once. Each result is then added on the main
   * thread before collect reposts the same model object, so observers see the list grow.
   */
  fun search(searchString: String) {
    searching = true
    searchResults.clear()
    searchJob?.cancel()
    val searchModel = SearchResultsModel(searchString, searchResults)
    searchResultsLiveData.setValue(UCResultWrapper.success(searchModel))
    searchJob = launch(workerContext) {
      searchUC.executeSuspend(searchString)
        .onEach { result ->
          withContext(Dispatchers.Main) {
            searchResults.add(result)
          }
        }
        .collect {
          searchResultsLiveData.postValue(UCResultWrapper.success(searchModel))
        }
    }
  }

  fun selectText(pageIndex: Int, point1: PointF, point2: PointF) {
    var start = point1
    var end = point2
    // Order the points so the selection runs from the earlier to the later one
    if (if (start.y == end.y) !(start.x < end.x) else !(start.y < end.y)) {
      val swapped = end
      end = start
      start = swapped
    }
    observeExecution(textTouchSelectionUC, SelectionParams(pageIndex, start, end), selectionLiveData)
  }


  /**
   * Closes the document synchronously first, then cancels the worker coroutines, then detaches the
   * forever-observer so it no longer holds this view model.
   */
  override fun onViewModelCleared() {
    executeNow(closeDocumentUC, null)
    workerContext.cancel()
    progressLiveData.removeObserver(progressObserver)
  }

  /**
   * Runs after each navigation call. The progress refresh drives progressObserver and the
   * listener, and the second call reloads the neighbouring pages into pagePairLiveData.
   */
  private fun reloadPageInfo() {
    observeExecution(updateProgressInfoUC, null, progressLiveData)
    observeExecution(loadAnimationBitmapsUC, null, pagePairLiveData)
  }
}
