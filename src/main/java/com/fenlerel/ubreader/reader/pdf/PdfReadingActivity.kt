/*
 * Shows one page of a paginated document at a time, with a base page view for normal reading and a
 * high-quality view that shows a zoomed render. ReadingViewModel drives everything: the page,
 * table of contents, sentence path, selection and progress LiveData are observed in onCreate and
 * onPostCreate and pushed into the views and the base-class controls. Text-to-speech speaks the
 * sentences of the loaded page, and each spoken sentence's path is requested back for
 * highlighting. The book and view model must be set up before super.onCreate, and uiBinding exists
 * only after it, so members that read the binding must not run earlier.
 */
package com.fenlerel.ubreader.reader.pdf

import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.ReadingActionType
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.reading.models.BookPageDM
import com.zenrebex.reader.domain.reading.models.SentenceDM
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModel
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget
import com.fenlerel.ubreader.databinding.ActivityPdfReadingBinding
import com.fenlerel.ubreader.reader.AbstractReadingActivity
import com.fenlerel.ubreader.reader.tts.TtsUtterance
import com.fenlerel.ubreader_west.R
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import java.util.Date
import kotlin.math.abs
import app.domain.model.ReaderItem
import readerposition.ReadingPosition
import ttsutils.TtsSentenceFactory

/**
 * Besides the reading screen contract, it receives the end of the page-turn animation, which moves
 * the view model one page, and the end of a pan or zoom, which chooses which of the two page views
 * is shown.
 */
class PdfReadingActivity:
    AbstractReadingActivity<ReadingPosition>(),
    PannableZoomableIV.PanZoomFinishedListener,
    PannableZoomableIV.TurnPageAnimationEndedListener {
    /**
     * Assigned in onCreate only after super.onCreate succeeds and reading is enabled; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var uiBinding: ActivityPdfReadingBinding
        private set
    /**
     * Left unassigned when ViewModelProvider throws in onCreate, in which case the activity
     * finishes with an error before anything reads it.
     */
    private lateinit var readingViewModel: ReadingViewModel
    @ColorInt
    private var ttsHighlightColor: Int = 0
    /**
     * Rebuilt on each successful table of contents emission, with null as the second value of
     * every pair; getChapterTitleForPage stops at the first entry not below the page, so it relies
     * on ascending page order.
     */
    private val tocEntries = mutableListOf<Pair<ReaderItem, Any?>>()

    lateinit var filePath: String
        private set
    lateinit var documentType: DocumentType
        private set
    /**
     * One shared instance, so that removeObserver in nextPage and clearTtsState removes the same
     * observer that onTtsStarted added with observeForever; a new lambda would not match.
     */
    private val pageObserver = Observer<UCResultWrapper<BookPageDM>> { onReadingStateChanged(it) }

    fun getActivityInjector(): DispatchingAndroidInjector<Any> {
      return dispatchingActivityInjector
    }

    override val rootCoordinatorLayout: CoordinatorLayout
        get() = uiBinding.readingCoordinatorLayout

    override val rendererView: ZLViewWidget
        get() = uiBinding.fullscreenContent

    override val readerViewModel: ReadingViewModel
        get() = readingViewModel

    override fun increaseFontSize() {

    }

    override fun onMarginsChanged() {

    }

    override val scaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener
        get() = ScaleGestureDetector.SimpleOnScaleGestureListener()

    /**
     * Top-right corner of the selection's end rectangle; throws if nothing is selected, so callers
     * need hasSelection first.
     */
    override val lastTouchPoint: PointF
        get() = PointF(
            uiBinding.fullscreenContent.selection!!.endRect.right,
            uiBinding.fullscreenContent.selection!!.endRect.top
        )

    override val firstTouchPoint: PointF
        get() = PointF(
            uiBinding.fullscreenContent.selection!!.startRect.left,
            uiBinding.fullscreenContent.selection!!.startRect.top
        )

    override fun hasSelection(): Boolean {
       return uiBinding.fullscreenContent.selection != null
    }

    /**
     * Requires both a loaded page and a selection, since either being null throws; the offset is
     * the selection's character index on that page.
     */
    override val markStartAnchor: ReadingPosition
        get() {
            val pageNum = getCurrentPageId()!!
            return ReadingPosition(page = pageNum, offset = uiBinding.fullscreenContent.selection!!.startCharIndex)
        }

    override val markEndAnchor: ReadingPosition
        get() {
            val pageNum = getCurrentPageId()!!
            return ReadingPosition(page = pageNum, offset = uiBinding.fullscreenContent.selection!!.endCharIndex)
        }

    /**
     * Encodes page and offset as "page;offset", so page 4 at offset 17 gives "4;17".
     */
    override fun extractText(position: ReadingPosition?): String? {
        return if (position != null) position.page.toString() + ";" + position.offset else null
    }

    /**
     * Stored pages are zero-based indexes and shown one-based, so a mark on page index 0 reports
     * page 1.
     */
    override fun getMarkPageNumber(mark: UserMarkDomainModel<ReadingPosition>): Int {
        return mark.startMarker.page + 1
    }

    /**
     * Linear scan comparing start markers with ==; when several marks share a start, the first in
     * userMarks order is returned.
     */
    private fun findUserMark(readingPosition: ReadingPosition): UserMarkDomainModel<ReadingPosition>? {
        for (mark in userMarks) {
            if (mark.startMarker == readingPosition) {
                return mark
            }
        }
        return null
    }

    override fun onMarkClicked(mark: UserMarkDomainModel<ReadingPosition>) {
        super.onMarkClicked(mark)
        // After the base handling, the mark's zero-based page index is passed on to goToPage.
        setLineSpacing(mark.startMarker.page)
    }

    private fun setLineSpacing(i: Int) {
        goToPage(i)
    }

    override fun goToPage(page: Int) {
        // Loads the page at the given index at origin 0,0 and zoom 1, so any zoom is dropped.
        readingViewModel.goToPageAtIndex(page, 0f, 0f, 1f)
    }

    /** A search result's place is the index of the page it was found on. */
    override fun onSearchResultClicked(index: Int) {
        goToPage(index)
        super.onSearchResultClicked(index)
    }

    override val currentPosition: String?
        get() {
            // Throws if progress has not loaded yet; otherwise gives the chapter title for the
            // current page, which may be null.
            val readingProgress = readingViewModel.progressLiveData.value!!.data!!
            return getChapterTitleForPage(readingProgress.currentPage)
        }

    override fun isTtsSupported(): Boolean {
        // TTS is offered only once a page's data has loaded.
        return readingViewModel.pageLiveData.value?.data  != null
    }

    override val currentUserMark: UserMarkDomainModel<ReadingPosition>
        get() {
            val currentPosition = getCurrentPosition()

            val userMark = findUserMark(currentPosition)

            return userMark ?: UserMarkDomainModel(
                id = 0,
                type = UserMarkType.BOOKMARK,
                startPosition = currentPosition,
                endPosition = null,
                note = null,
                textSnippet = getFirstSentenceText(),
                chapter = this.currentPosition,
                createdDate = Date(),
                bookId = mediaBook.id
            )
        }

    override fun setFontFamily(font: String) {}

    /**
     * Turns the page shown forward, as volume up, a tap on the right edge and TTS do through
     * nextPage. Only the forward turn saves the reading position here.
     */
    private fun onVolumeUp() {
        uiBinding.fullscreenContent.turnToNextPage()

        saveReadingProgress()
    }

    private fun onVolumeDown() {
        uiBinding.fullscreenContent.turnToPreviousPage()
    }

    override fun isNextPageAvailable(): Boolean {
        val readingProgress = readingViewModel.progressLiveData.value?.data

        // Here currentPage is compared with 1 and totalPagesCount, so it counts from one: page 9
        // of 10 has a next page, page 10 of 10 does not.
        return readingProgress != null && readingProgress.currentPage < readingProgress.totalPagesCount
    }

    override fun isPrevPageAvailable(): Boolean {
        val readingProgress = readingViewModel.progressLiveData.value?.data

        return readingProgress != null && readingProgress.currentPage > 1
    }

    override fun search(searchString: String) {
        readingViewModel.search(searchString)
    }

    override fun decreaseFontSize() {

    }

    override fun clearSelection() {
        super.clearSelection()

        uiBinding.fullscreenContent.clearSelection()
    }

    override val searchResultsLiveData: MutableLiveData<UCResultWrapper<SearchResultsModel>>
        get() = readingViewModel.searchResultsLiveData

    override fun isTapOnLink(x: Float, y: Float): Boolean {
        // Without a loaded page no tap can hit a link; the tap is mapped through the view's
        // current translation and scale before the view model resolves it.
        val pageNum = getCurrentPageId() ?: return false

        val transition = uiBinding.fullscreenContent.viewTransitionPosition
        val action = readingViewModel.resolveTapAction(
            pageNum,
            transition.x,
            transition.y,
            uiBinding.fullscreenContent.scale,
            PointF(x, y)
        ) ?: return false

        // A resolved action is always consumed by returning true; GO_TO_PAGE passes the action's
        // page number to goToPage as an index.
        when (action.type) {
            ReadingActionType.GO_TO_LINK -> openHyperlink(action.externalLink!!)
            ReadingActionType.GO_TO_PAGE -> goToPage(action.pageNum!!)
            ReadingActionType.GO_TO_URI -> openHyperlink(action.uri!!)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first because filePath and documentType read mediaBook; a null local file path
        // throws here.
        initMediaBook(savedInstanceState)

        filePath = mediaBook.localBookFilePath!!
        documentType = mediaBook.fileType

        // Injection has to precede ViewModelProvider, which needs viewModelFactory.
        AndroidInjection.inject(this)

        // A failure only sets isReadingDisabled; the activity is finished with error 1 after
        // super.onCreate instead of crashing here.
        try {
            val model = ViewModelProvider(this, viewModelFactory).get(ReadingViewModel::class.java)
            model.onPageChangeListener = this
            readingViewModel = model
        } catch (_: Exception) {
            isReadingDisabled = true
        }

        // Runs after the view model is set, since the base class reads readerViewModel.
        super.onCreate(savedInstanceState)

        if (isFinishing) {
            return
        }

        if (isReadingDisabled) {
            finishWithError(1)
            return
        }

        // Both page views share the one view model so the zoomed render and the base page come
        // from the same state.
        uiBinding = DataBindingUtil.setContentView(this@PdfReadingActivity, R.layout.activity_pdf_reading)
        uiBinding.fullscreenContent.mReadingViewModel = readingViewModel
        uiBinding.fullscreenContentHighQuality.mReadingViewModel = readingViewModel
        uiBinding.lifecycleOwner = this
        uiBinding.setViewModel(readingViewModel)
        // Only a real change of bounds resizes the page. An empty reading position means page 0.
        // Bounds 0,0,1080,1920 give width 1080 and height 1920.
        uiBinding.pageContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return@addOnLayoutChangeListener

            // Uses the saved reading position rather than the current page, so a non-numeric
            // stored position throws NumberFormatException.
            val page = if (mediaBook.readingPosition.isEmpty()) 0 else mediaBook.readingPosition.toInt()
            // abs keeps the size positive whatever the edge order.
            readingViewModel.updateAvailableSize(page, width = abs(left - right), height = abs(top - bottom))
        }

        // Each successful, non-null page replaces the base view's page and hides the high-quality
        // view, so a page change drops any zoomed render.
        readingViewModel.pageLiveData.observe(this) {
            if (it.status == UCExecutionStatus.SUCCESS && it.data != null) {
                uiBinding.fullscreenContent.page = it.data!!

                togglePdfViews(false)
            }
        }

        // A successful emission replaces all entries; a success carrying null data throws.
        readingViewModel.tocLiveData.observe(this) {
            if (it.status == UCExecutionStatus.SUCCESS) {
                tocEntries.clear()

                it.data!!.forEach { item -> tocEntries.add(Pair(item, null)) }

                setupToc(tocEntries, com.fenlerel.ubreader.reader.pdf.ItemSelectionListener(this))
            }
        }

        // Loading clears the TTS highlight; any other status sets the path, which may be null, and
        // redraws.
        readingViewModel.sentencePathLiveData.observe(this) {
            if (it.status == UCExecutionStatus.LOADING) {
                uiBinding.fullscreenContent.ttsPath = null
            } else {
                uiBinding.fullscreenContent.ttsPath = it.data

                clearPdfSelection()
            }
        }

        ttsHighlightColor = ResourcesCompat.getColor(resources, R.color.tts_text_background_color, null)
        // Only a successful, non-null selection is pushed and redrawn; clearing the selection goes
        // through clearSelection instead.
        readingViewModel.selectionLiveData.observe(this) {
            if (it.status == UCExecutionStatus.SUCCESS && it.data != null) {
                uiBinding.fullscreenContent.selection = it.data!!

                uiBinding.fullscreenContent.invalidate()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Touches on the base view go to the base class gestureDetector.
        uiBinding.fullscreenContent.setOnTouchListener(gestureDetector)

        // Captured by the observer below so the one-time steps run only on the first successful
        // progress with data.
        var firstOpen = true
        uiBinding.openBookProgressBar.root.visibility = View.VISIBLE

        readingViewModel.progressLiveData.observe(this) {
            if (it.status == UCExecutionStatus.SUCCESS) {
                if (it.data != null) {
                    val progress = it.data!!
                    setControlsTitle(getChapterTitleForPage(progress.currentPage))
                    updatePageInfo(
                        progress.currentPage,
                        progress.totalPagesCount
                    )

                    // Keeps the activity's intent carrying the book as it stands after each
                    // progress update.
                    intent.putExtra("EXTRA_READING_BOOK", mediaBook)

                    if (firstOpen) {
                        uiBinding.openBookProgressBar.root.visibility = View.GONE
                        // Mark migration starts only after the first progress arrives, once the
                        // loading bar is hidden.
                        observeMarksMigration()
                        firstOpen = false
                    }
                }
            }
        }

        applyBackgroundTheme()
    }

    /**
     * Zoom is reset before TTS starts. Observing forever makes every page that finishes loading
     * call onReadingStateChanged, which restarts TTS, also while the screen is in the background.
     * This observer is not tied to the lifecycle and is removed in nextPage and clearTtsState.
     */
    override fun onTtsStarted() {
        if (uiBinding.fullscreenContent.isZoomed) {
            uiBinding.fullscreenContent.resetZoom()
        }

        super.onTtsStarted()

        readingViewModel.pageLiveData.observeForever(pageObserver)
    }

    override fun onSearchClosed() {
        if (readingViewModel.isSearching) {
            readingViewModel.clearSearch()
        }
    }

    override fun nextPage() {
        // While pageObserver is removed, page emissions no longer call onReadingStateChanged;
        // setting the path to loading clears the highlight through the observer in onCreate.
        readingViewModel.pageLiveData.removeObserver(pageObserver)
        readingViewModel.sentencePathLiveData.value = UCResultWrapper.loading(null)

        super.nextPage()
        // Turns the page in the view and then saves the reading position.
        onVolumeUp()
    }

    override fun previousPage() {
        super.previousPage()
        onVolumeDown()
    }

    override fun onSentenceSpoken(sentence: TtsUtterance<*>) {
        val pageNum = getCurrentPageId() ?: return

        val text = sentence.text
        // Positions are cast to Int, so an utterance carrying other position types throws
        // ClassCastException.
        val start = sentence.startPosition as Int
        val end = sentence.endPosition as Int

        // The resulting path reaches the view through sentencePathLiveData.
        readingViewModel.loadSentencePath(pageNum, SentenceDM(text, start, end))
    }

    override fun turnNextPageWhilePaused() {
        readingViewModel.goToNextPage()

        // Only the forward turn saves progress; turnPreviousPageWhilePaused does not.
        saveReadingProgress()
    }

    override fun turnPreviousPageWhilePaused() {
        readingViewModel.goToPrevPage()
    }

    override fun onTurnPageAnimationEnded(isForward: Boolean) {
        if (isForward) {
            turnNextPageWhilePaused()
        } else {
            turnPreviousPageWhilePaused()
        }
    }

    override fun onPanZoomFinished(x: Float, y: Float, zoomFactor: Float) {
        // Zoom exactly 1 returns to the base view; any other factor requests a fresh render at
        // that pan and zoom.
        if (zoomFactor == 1f) {
            togglePdfViews(false)
        } else {
            val liveData = MutableLiveData<UCResultWrapper<BookPageDM>>()
            // Each zoom gets its own LiveData whose observer removes itself on the first success,
            // so a render that never succeeds keeps its observer until the lifecycle ends.
            liveData.observe(this) {
                if (it.status == UCExecutionStatus.SUCCESS) {
                    liveData.removeObservers(this)

                    uiBinding.fullscreenContentHighQuality.page = it.data!!

                    togglePdfViews(true)

                    // With controls hidden, a finger going down on the zoomed view switches back
                    // to the base view; returning false lets the event continue.
                    uiBinding.fullscreenContentHighQuality.setOnTouchListener { _, event ->
                        if (!areControlsShown()) {
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                togglePdfViews(false)
                            }
                        }
                        false
                    }
                }
            }

            readingViewModel.goToPageAtIndexInto(readingViewModel.currentPage, x, y, zoomFactor, liveData)
        }
    }

    private fun clearPdfSelection() {
        // Clearing here only asks the base view to redraw with its current state.
        uiBinding.fullscreenContent.requestRedraw()
    }

    override fun applyInsets(windowInsets: WindowInsetsCompat) {

    }

    override fun openTableOfContents() {
        // The table of contents is not opened while the base view is zoomed.
        if (!uiBinding.fullscreenContent.isZoomed) {
            super.openTableOfContents()
        }
    }

    private fun speakSentences(sentenceDMS: List<SentenceDM>?) {
        // Returns without speaking when the page has no sentences or no TTS controller exists.
        sentenceDMS?: return

        ttsController ?: return

        // The utterance id joins book id and page, so book 42 on page 7 gives "42_7".
        val itemId = mediaBook.id.toString() + "_" + readingViewModel.currentPage
        val utterances = TtsSentenceFactory.create(itemId, sentenceDMS)

        ttsController!!.speak(utterances)
    }

    override val selectedTextContent: String
        get() = uiBinding.fullscreenContent.selection!!.text

    fun getBookId(): Long {
        return mediaBook.id
    }

    private fun getCurrentPosition(): ReadingPosition {
        val currentPage = readingViewModel.currentPage
        // Offset is always 0, so currentUserMark only matches marks that start at offset 0 of the
        // page.
        return ReadingPosition(page = currentPage, offset = 0)
    }

    override fun hideControls() {
        super.hideControls()
    }

    override fun clearTtsState() {
        readingViewModel.pageLiveData.removeObserver(pageObserver)
        // Stops page emissions from restarting TTS, then clears the highlight and redraws.
        uiBinding.fullscreenContent.ttsPath = null

        clearPdfSelection()
    }

    override fun onUserMarksChanged(marks: List<UserMarkDomainModel<ReadingPosition>>) {
        super.onUserMarksChanged(marks)

        val page = readingViewModel.currentPage
        // The page is reloaded so marks show only when a page has already loaded and the index is
        // 0 or above.
        if (readingViewModel.pageLiveData.value != null && page >= 0) {
            readingViewModel.goToPageAtIndex(page, 0f, 0f, 1f)
        }
    }

    /**
     * Returns the title of the last entry whose page is strictly below pageNum: with entries at 1,
     * 5 and 9, page 6 gives the entry at 5 and page 5 gives the entry at 1; null when no entry is
     * below.
     */
    private fun getChapterTitleForPage(pageNum:    Int): String? {
        var title: String? = null
        for (entry in tocEntries) {
            if (entry.first.pageNumber < pageNum) {
                title = entry.first.title
            } else {
                break
            }
        }
        return title
    }

    private fun getCurrentPageId(): Int? {
        // Null until the first page has loaded.
        return readingViewModel.pageLiveData.value?.data?.pageNum
    }

    private fun getCurrentSentences(): List<SentenceDM>? {
        return readingViewModel.pageLiveData.value?.data?.sentences
    }

    private fun getFirstSentenceText(): String? {
        // Null when no page has loaded or it has no sentences.
        return getCurrentSentences()?.takeIf { it.isNotEmpty() }?.get(0)?.text
    }

    /**
     * Exactly one of the two page views is visible after each call.
     */
    private fun togglePdfViews(showHigh: Boolean) {
        if (showHigh) {
            uiBinding.fullscreenContentHighQuality.visibility = View.VISIBLE
            uiBinding.fullscreenContent.visibility = View.GONE
        } else {
            uiBinding.fullscreenContentHighQuality.visibility = View.GONE
            uiBinding.fullscreenContent.visibility = View.VISIBLE
        }
    }

    override fun isCurrentPageBookmarked(): Boolean {
         // True only when a page has loaded and is flagged as bookmarked.
         return readingViewModel.pageLiveData.value?.data?.isBookmarked == true
    }

    override fun showNoteResult(oldReadingPosition: String) {
        // The position is stored as the raw bits of a double
        goToPage(Double.fromBits(oldReadingPosition.toLong()).toInt())
    }

    /**
     * Every old mark becomes a bookmark with id 0 and no note or end, and its text position is
     * parsed as a double and truncated, so "12.7" becomes page 12; marks are refreshed once after
     * all saves.
     */
    override fun onMarksLoaded(oldMarks: List<UserMarkDomainModel<String>>) {
        for (mark in oldMarks) {
            saveUserMark(
                UserMarkDomainModel(
                    id = 0,
                    type = UserMarkType.BOOKMARK,
                    startPosition = ReadingPosition(page = mark.startMarker.toDouble().toInt(), offset = 0),
                    endPosition = null,
                    note = null,
                    textSnippet = mark.snippetText,
                    chapter = mark.chapterTitle,
                    createdDate = mark.createdAt,
                    bookId = mediaBook.id
                )
            )
        }

        refreshUserMarks()
    }

    override fun findMarkIdAt(x: Float, y: Float): Long? {
        return uiBinding.fullscreenContent.findNoteIdAt(x, y)
    }

    override fun setTheme(theme: ReaderTheme) {
        // Both page views are invalidated so the theme shows on whichever one is visible.
        super.setTheme(theme)
        uiBinding.fullscreenContent.invalidate()
        uiBinding.fullscreenContentHighQuality.invalidate()

        applyBackgroundTheme()
    }

    private fun applyBackgroundTheme() {
        // Each of the three themes maps to its own background color.
        uiBinding.root.background = when (readingViewModel.readerTheme) {
            ReaderTheme.READER_LIGHT -> ColorDrawable(getColorCompat(R.color.reading_background_light))
            ReaderTheme.READER_SEPIA -> ColorDrawable(getColorCompat(R.color.reading_background_sepia))
            ReaderTheme.READER_DARK -> ColorDrawable(getColorCompat(R.color.reading_background_dark))
        }
    }

    private fun onReadingStateChanged(it: UCResultWrapper<BookPageDM>?) {
        // Any status other than loading, including an error or a null wrapper, starts TTS on the
        // page's sentences.
        if (it?.status != UCExecutionStatus.LOADING) {
            startTts()
        }
    }

    override fun startTts() {
        val sentences = getCurrentSentences()

        speakSentences(sentences)
    }

    override val gestureListener: PannableZoomableIV
        get() = uiBinding.fullscreenContent

    /**
     * Treats the selected index as a page index; sub-index selections are ignored.
     */
    private class ItemSelectionListener(private val owner: PdfReadingActivity): ChapterSelectionListener {
        override fun onSelect(index: Int) {
            owner.goToPage(index)
        }

        override fun onSelectSubIndex(parent: Int, child: Int) {
        }
    }
}
