package com.fenlerel.ubreader.reader.epub

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.reading.epub.EpubPositionDM
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import com.zenrebex.reader.renderer.customWidgets.EpubTextView
import com.zenrebex.reader.renderer.customWidgets.EpubWidget
import com.zenrebex.reader.renderer.customWidgets.ReaderApplication
import com.zenrebex.reader.renderer.customWidgets.UserMarkHighlight
import com.zenrebex.reader.renderer.fbreader.bookmodel.TOCTree
import com.zenrebex.reader.renderer.utils.ConfigHolder
import com.zenrebex.reader.renderer.zlibrary.core.application.ZLApplication
import com.zenrebex.reader.renderer.zlibrary.core.application.ZLApplicationWindow
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget
import com.zenrebex.reader.renderer.zlibrary.text.model.CachedCharStorageException
import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel
import com.zenrebex.reader.renderer.zlibrary.text.view.Bookmark
import com.zenrebex.reader.renderer.zlibrary.text.view.TextBuildTraverser
import com.zenrebex.reader.renderer.zlibrary.text.view.TextFixedPosition
import com.zenrebex.reader.renderer.zlibrary.text.view.TextHighlighting
import com.zenrebex.reader.renderer.zlibrary.text.view.TextParagraphCursor
import com.zenrebex.reader.renderer.zlibrary.text.view.TextViewState
import com.zenrebex.reader.renderer.zlibrary.text.view.TextWordCursor
import com.zenrebex.reader.renderer.zlibrary.text.view.ViewListener
import com.zenrebex.reader.renderer.zlibrary.text.view.ZLTextPosition
import com.zenrebex.reader.renderer.zlibrary.text.view.ZLTextView
import com.fenlerel.ubreader.databinding.ActivityEpubReadingBinding
import com.fenlerel.ubreader.reader.AbstractReadingActivity
import com.fenlerel.ubreader.reader.TocAdapter
import com.fenlerel.ubreader.reader.tts.TtsUtterance
import com.fenlerel.ubreader_west.R
import dagger.android.AndroidInjection
import kotlinx.coroutines.launch
import timber.log.Timber
import app.domain.model.ReaderItem
import tts.TtsSentenceBuilder
import java.util.Date
import javax.inject.Inject

class EpubReadingActivity :
    AbstractReadingActivity<EpubPositionDM>(),
    ZLApplicationWindow,
    ViewListener,
    EpubTextView.SelectionListener {

    private lateinit var displayCutout: DisplayCutoutCompat
    private val tocEntries: MutableList<Pair<ReaderItem, Any?>> = ArrayList()
    private lateinit var app: ReaderApplication
    private lateinit var readerViewModel: EpubReaderViewModel
    private lateinit var config: ConfigHolder
    private lateinit var uiBinding: ActivityEpubReadingBinding
    private val scaleListener = ScaleListener()
    private var loaded = false

    @Inject
    lateinit var systemInfo: SystemInfo
    private lateinit var bookmarkDrawable: Drawable
    private var minTextSize = 0
    private var maxTextSize = 0

    /**
     * Adds the entry before its subtrees, giving a depth-first list in reading order. The second
     * value is the paragraph index as an Int, which the TOC click handler and the chapter title
     * lookup cast back.
     */
    private fun findInToc(tocTree: TOCTree, result: MutableList<Pair<ReaderItem, Any?>>, state: TextViewState) {
        val paragraphIndex = tocTree.reference.paragraphIndex
        val text = tocTree.text
        val level = tocTree.level
        val pageNumber = app.textView.findOffsetAt(paragraphIndex, state)
        result.add(Pair(ReaderItem(text, level, pageNumber), paragraphIndex))
        for (nested in tocTree.subtrees) {
            findInToc(nested, result, state)
        }
    }

    private fun updatePagePosition(): ZLTextView.PagePosition? {
        return runOnErrorHandling {
            app.textView.repaint()
            val pagePosition = app.textView.pagePosition
            setPagePosition(pagePosition.current, pagePosition.total)
            pagePosition
        }
    }

    private fun applyFontSize(fontSize: Int) {
        // Keep the size between the minimum and maximum text size
        var size = fontSize
        // Bounds are 12dp and 40dp in pixels. At a density of 2 that is 24 to 80, so 90 becomes 80
        // and 10 becomes 24.
        if (size <= maxTextSize) {
            if (size < minTextSize) {
                size = minTextSize
            }
        } else {
            size = maxTextSize
        }
        config.setValue(app.viewOptions.textStyleCollection.baseStyle.fontSizeOption.id, "" + size)
        app.textView.clearCaches()
        app.viewWidget.reset()
        readerViewModel.setFontSize(size)
        // A pinch calls this on every onScale, so the scale is back at 1 before the next event.
        // The next delta is then (factor - 1) * 100.
        scaleListener.setScale(1.0f)
        refreshAfterLayoutChange()
    }

    private fun updateDisplayCutout() {
        // Insets can arrive before the reader app exists or before any cutout is known.
        // onBookLoaded calls this again once both can be set.
        if (::app.isInitialized && ::displayCutout.isInitialized) {
            runOnErrorHandling {
                app.textView.setInsets(
                    displayCutout.e(),
                    displayCutout.g(),
                    displayCutout.f(),
                    displayCutout.d()
                )
                app.textView.clearCaches()
                app.textView.repaint()
            }
        }
    }

    private fun initReaderApp() {
        app = readerViewModel.readerApp
        app.textView.setBookmarkDrawable(bookmarkDrawable)
        applyColors()
        app.textView.setSelectionListener(this)
        app.textView.setViewListener(this)
        applyTheme(readerViewModel.readerTheme)
        app.setWindow(this)
        app.initWindow()
        config = ConfigHolder(this)
        loadBookContent(true)
    }

    private fun applyColors() {
        val searchForegroundColor =
            ResourcesCompat.getColor(resources, R.color.reading_search_highlight_foreground_color, null)
        val searchBackgroundColor =
            ResourcesCompat.getColor(resources, R.color.reading_search_highlight_background_color, null)
        app.textView.setHyperlinkColor(resolveColor(R.color.reading_hyperlink_color))
        val selectionColor = ResourcesCompat.getColor(resources, R.color.reading_text_selection_color, null)
        val selectionTextColor = ResourcesCompat.getColor(resources, android.R.color.black, null)
        app.textView.setSearchHighlightColors(searchForegroundColor, searchBackgroundColor)
        app.textView.setSelectionTextColor(selectionTextColor)
        app.textView.setSelectionColor(selectionColor)
        val startMarker = ResourcesCompat.getDrawable(resources, R.drawable.ic_selection_marker_start_vector, null)
        val endMarker = ResourcesCompat.getDrawable(resources, R.drawable.ic_selection_marker_end_vector, null)
        app.textView.setSelectionMarkers(startMarker, endMarker)
    }

    private fun storeBooleanOption(value: Boolean) {
        config.setValue(
            app.viewOptions.textStyleCollection.baseStyle.useDefaultFontOption.id,
            value.toString()
        )
    }

    private fun applyTheme(theme: ReaderTheme) {
        val textColor: Int
        val backgroundColor: Int
        val isDarkTheme: Boolean

        when (theme) {
            ReaderTheme.READER_SEPIA -> {
                textColor = R.color.reading_text_sepia
                backgroundColor = R.color.reading_background_sepia
                isDarkTheme = false
            }

            ReaderTheme.READER_DARK -> {
                textColor = R.color.reading_text_dark
                backgroundColor = R.color.reading_background_dark
                isDarkTheme = true
            }

            ReaderTheme.READER_LIGHT -> {
                textColor = android.R.color.black
                backgroundColor = R.color.reading_background_light
                isDarkTheme = false
            }
        }

        app.textView.setDarkMode(isDarkTheme)
        app.textView.setTextColor(ResourcesCompat.getColor(resources, textColor, null))
        val bg = ResourcesCompat.getColor(resources, backgroundColor, null)
        app.textView.setBackgroundColor(bg)
        uiBinding.readingContainer.setBackgroundColor(bg)
    }

    private fun relayoutWithFlag(enabled: Boolean) {
        runOnErrorHandling {
            app.textView.relayout(enabled, 0, 0)
            app.textView.repaint()
            onPositionChanged(enabled)
        }
    }

    private fun rebuildTableOfContents() {
        if (!isContentLoaded()) {
            return
        }
        runOnErrorHandling {
            buildToc()
            setTableOfContents(tocEntries)
        }
        // Runs even when the TOC rebuild failed and the book is being reloaded.
        readerViewModel.onBookLayoutChanged()
    }

    private fun addBookmark(mark: UserMarkDomainModel<EpubPositionDM>, bookmarks: MutableList<Bookmark>) {
        val position = mark.position
        bookmarks.add(
            Bookmark(
                mark.id,
                TextFixedPosition(position.paragraphIndex, position.elementIndex, position.charIndex)
            )
        )
    }

    private fun addHighlighting(
        mark: UserMarkDomainModel<EpubPositionDM>,
        highlightings: MutableList<TextHighlighting>
    ) {
        val start = TextFixedPosition(
            mark.position.paragraphIndex,
            mark.position.elementIndex,
            mark.position.charIndex
        )
        // A null endPosition throws here. Only highlight marks reach this point.
        val end = TextFixedPosition(
            mark.endPosition!!.paragraphIndex,
            mark.endPosition!!.elementIndex,
            mark.endPosition!!.charIndex
        )
        highlightings.add(UserMarkHighlight(this, mark.id, mark.type, app.textView, start, end))
    }

    private fun changeFontSize(delta: Int) {
        applyFontSize(app.textView.textStyleCollection.baseStyle.fontSizeOption.value + delta)
    }

    // A corrupted text cache reloads the book; the action then yields null
    private fun <T> runOnErrorHandling(function: () -> T): T? {
        return try {
            function.invoke()
        } catch (exception: CachedCharStorageException) {
            // The reload skips the cache so the corrupted storage is rebuilt instead of being read
            // again.
            loadBookContent(false)
            null
        }
    }

    private val currentPage: TextViewState
        get() = app.textView.page

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    private fun goToMarkPosition(position: EpubPositionDM) {
        val textPosition = TextFixedPosition(position.paragraphIndex, position.elementIndex, position.charIndex)
        app.textView.gotoPosition(textPosition)
        onPositionChanged(false)
    }

    private fun containsHyperlinkAt(x: Float, y: Float): Boolean {
        // A null result after a reload counts as no hyperlink.
        return runOnErrorHandling { app.textView.hasHyperlinkAt(x.toInt(), y.toInt()) } == true
    }

    private fun buildTableOfContents() {
        runOnErrorHandling { buildToc() }
        initTableOfContents(tocEntries, object : TocAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: Pair<ReaderItem, Any?>) {
                runOnErrorHandling {
                    // The second value is the paragraph index stored by findInToc.
                    app.textView.gotoPosition(item.second as Int, 0, 0)
                }
                hideReaderControls()
                onPositionChanged(false)
                uiBinding.drawerLayout.d(3)
            }
        })
    }

    private fun buildToc() {
        // With no paragraphs the existing entries are left as they were.
        if (app.bookModel.textModel.paragraphCount > 0) {
            tocEntries.clear()
            val tocTrees = app.bookModel.TOCTree.subtrees
            val textModel: ZLTextModel = app.bookModel.textModel
            // The state starts at paragraph 0, so page numbers count from the start of the book.
            val paragraphCursor = TextParagraphCursor(textModel, 0)
            val wordCursor = TextWordCursor(paragraphCursor)
            val state = TextViewState()
            state.startCursor.setCursor(wordCursor)
            for (entry in tocTrees) {
                findInToc(entry, tocEntries, state)
            }
        }
    }

    private fun renderUserMarks(marks: List<UserMarkDomainModel<EpubPositionDM>>) {
        val bookmarks = ArrayList<Bookmark>()
        val highlightings: MutableList<TextHighlighting> = ArrayList()
        for (mark in marks) {
            // Every type other than BOOKMARK is drawn as a highlight. Such a mark must carry an
            // endPosition.
            when (mark.type) {
                UserMarkType.BOOKMARK -> addBookmark(mark, bookmarks)
                else -> addHighlighting(mark, highlightings)
            }
        }
        // Re-adds the spoken-sentence highlight so it stays visible next to the rebuilt user
        // marks.
        val sentenceHighlighting = app.textView.sentenceHighlighting
        if (sentenceHighlighting != null) {
            highlightings.add(sentenceHighlighting)
        }
        app.textView.setElements(bookmarks)
        app.textView.setHighlightings(highlightings.toList())
        app.textView.repaint()
    }

    private fun refreshAfterLayoutChange() {
        updatePagePosition()
        rebuildTableOfContents()
        updateControls()
    }

    private fun loadBookContent(useCache: Boolean) {
        // While loading, isContentLoaded is false. TOC rebuilds, font writes to the config and
        // openTableOfContents then do nothing until onBookLoaded sets it again.
        loaded = false
        uiBinding.loadingLayout.root.visibility = View.VISIBLE
        readerViewModel.loadBook(readingBook, useCache).observe(this) { success ->
            onBookLoaded(success)
        }
    }

    private fun onBookLoaded(success: Boolean) {
        uiBinding.loadingLayout.root.visibility = View.GONE
        if (!success) {
            // A failed load ends reading. No font, margin or marks are applied.
            finishReading(1)
            return
        }
        loaded = true
        // A size of -1 is not applied, and an empty font name is not applied either. The current
        // values stay.
        if (readerViewModel.fontSize != -1) {
            applyFontSize(readerViewModel.fontSize)
        }
        if (readerViewModel.font != "") {
            setFontFamily(readerViewModel.font)
        }
        setAnimationType(readerViewModel.animationType)
        runOnErrorHandling {
            app.textView.setMargin(dpToPx(readingSettings.margin))
        }
        updateDisplayCutout()
        // Deferred to a later message on the main thread. The activity may be destroyed by then,
        // hence the check.
        uiBinding.root.post {
            if (!isDestroyed) {
                onPositionChanged(false)
                buildTableOfContents()
                readerViewModel.onBookLayoutChanged()
            }
        }
        // Marks that arrived before loading finished are drawn now, because onUserMarksChanged
        // only draws once app is set.
        if (userMarksViewModel.userMarks.value != null) {
            @Suppress("UNCHECKED_CAST")
            renderUserMarks(userMarksViewModel.userMarks.value as List<UserMarkDomainModel<EpubPositionDM>>)
        }
        migrateOldData()
    }

    override fun openUserMark(mark: UserMarkDomainModel<EpubPositionDM>) {
        super.openUserMark(mark)
        goToMarkPosition(mark.position)
    }

    override fun processException(e: Exception?) {
        Timber.f(e, "processException: ")
    }

    override fun openTableOfContents() {
        if (loaded) {
            uiBinding.drawerLayout.K(3)
        }
    }

    override fun setAnimationType(animType: AnimationType) {
        app.pageTurningOptions.animation.setValue(
            when (animType) {
                AnimationType.PAGE_TRANSITION_SLIDE_ANIMATION -> ZLViewEnums.Animation.shift
                AnimationType.PAGE_TRANSITION_CURL_ANIMATION -> ZLViewEnums.Animation.curl
                else -> ZLViewEnums.Animation.none
            }
        )
        super.setAnimationType(animType)
    }

    override fun isContentLoaded(): Boolean {
        return loaded
    }

    override fun goToParagraph(paragraphIndex: Int) {
        runOnErrorHandling {
            super.goToParagraph(paragraphIndex)
            app.textView.gotoPosition(TextFixedPosition(paragraphIndex, 0, 0))
            onPositionChanged(false)
        }
    }

    /**
     * Returns the stored mark when the page has a bookmark. Otherwise it builds an unsaved
     * bookmark with id 0 from the page start, its first text block and the chapter title.
     */
    override val currentUserMark: UserMarkDomainModel<EpubPositionDM>
        get() {
            val currentBookMarkData = app.textView.findElementAt(currentPage) as Bookmark?
            currentBookMarkData?.let { bookMarkData ->
                userMarks.forEach {
                    // Returns from the getter itself, since forEach is inline.
                    if (it.id == bookMarkData.id) return it
                }
            }

            return UserMarkDomainModel(
                0L,
                UserMarkType.BOOKMARK,
                EpubPositionDM(
                    currentPage.startCursor.paragraphIndex,
                    currentPage.startCursor.elementIndex,
                    currentPage.startCursor.charIndex
                ),
                null,
                null,
                currentPage.textBlocks?.firstOrNull()?.text,
                getCurrentChapterTitle(),
                Date(),
                readingBook.localId
            )
        }

    override fun isMarkSelected(): Boolean {
        if (::app.isInitialized) {
            return app.textView.hasElementAt(currentPage)
        }
        return false
    }

    override fun getCurrentChapterTitle(): String? {
        return runOnErrorHandling {
            val startCursor = app.textView.startCursor
            if (app.model != null && startCursor != null) {
                var paragraphIndex = startCursor.paragraphIndex
                // A page starting at a paragraph end belongs to the next paragraph
                if (startCursor.isEndOfParagraph) {
                    paragraphIndex++
                }
                // Keeps the last entry whose paragraph is at or before the page start and stops at
                // the first one after it. This assumes the entries ascend by paragraph index. With
                // entries at 0, 10 and 25 and a page at 12, the title of entry 10 is used.
                var matched: Pair<ReaderItem, Any?>? = null
                for (entry in tocEntries) {
                    // Entries without a paragraph index are skipped rather than ending the search.
                    val entryParagraph = entry.second ?: continue
                    if ((entryParagraph as Int) > paragraphIndex) {
                        break
                    }
                    matched = entry
                }
                matched?.first?.title
            } else {
                null
            }
        }
    }

    override fun isTextSelectionVisible(): Boolean {
        return !app.textView.selection.isEmpty
    }

    override fun applyInsets(insets: WindowInsetsCompat) {
        // Without a cutout the previously stored one stays in use.
        val cutout = insets.e() ?: return
        displayCutout = cutout
        updateDisplayCutout()
    }

    override fun serializePosition(position: EpubPositionDM?): String? {
        return position?.toString()
    }

    override fun showErrorMessage(resourceKey: String?) {
        Timber.a("showErrorMessage: ")
    }

    override fun getMarkStartAnchor(mark: UserMarkDomainModel<EpubPositionDM>): Int {
        // Falls back to 0 when the call fails and the book is reloaded.
        return runOnErrorHandling {
            readerViewModel.getPageIndexForParagraph(mark.position.paragraphIndex)
        } ?: 0
    }

    override fun setTheme(readerTheme: ReaderTheme) {
        applyTheme(readerTheme)
        app.textView.repaint()
        super.setTheme(readerTheme)
    }

    override fun onUserMarksChanged(it: List<UserMarkDomainModel<EpubPositionDM>>) {
        if (::app.isInitialized) {
            renderUserMarks(it)
        }
        super.onUserMarksChanged(it)
    }

    override fun setControlsTitle(titleText: String?) {
        Timber.a("setWindowTitle: ")
    }

    override fun onPositionChanged(byUser: Boolean) {
        val pagePosition = updatePagePosition()
        if (pagePosition != null) {
            updatePageIndicator(pagePosition.current, pagePosition.total)
        }
        setChapterTitle(getCurrentChapterTitle())
        // Keeps the intent current, so a recreated activity receives the latest book object.
        intent.putExtra("EXTRA_READING_BOOK", readingBook)
        updateTtsSentences()
        if (byUser) {
            showReadingProgress()
        }
    }

    override fun convertOldUserMarks(oldMarks: List<UserMarkDomainModel<String>>) {
        readerViewModel.migrateOldUserMarks(oldMarks)
    }

    override fun convertOldReadingPosition(oldReadingPosition: String) {
        // Only a finished result is used. LOADING is ignored, and a null position leaves the page
        // where it is.
        readerViewModel.migrateOldReadingPosition(oldReadingPosition).observe(this) { result ->
            if (result.status != UCExecutionStatus.LOADING) {
                val position = result.data
                if (position != null) {
                    goToMarkPosition(position)
                }
            }
        }
    }

    override fun migrateOldData() {
        // A value already present means migration has run for this view model, so it is not
        // started again.
        if (readerViewModel.migratedUserMarks.value != null) {
            return
        }
        super.migrateOldData()
    }

    override fun getViewWidget(): ZLViewWidget {
        return uiBinding.pageContainer
    }

    override fun getTextPositionAt(x: Float, y: Float): Long? {
        return runOnErrorHandling { app.textView.findUserMarkAt(x.toInt(), y.toInt()) }
    }

    override fun showErrorMessage(resourceKey: String?, parameter: String?) {
        Timber.a("showErrorMessage: ")
    }

    override fun getViewModel(): EpubReaderViewModel {
        return readerViewModel
    }

    /**
     * The font is kept in the view model even before loading, so onBookLoaded can apply it
     * afterwards.
     */
    override fun setFontFamily(font: String) {
        readerViewModel.setFont(font)
        if (!isContentLoaded()) {
            return
        }
        // The default-font flag is true only when the name matches the default font string,
        // ignoring case.
        storeBooleanOption(
            getString(R.string.font_default).equals(font, ignoreCase = true)
        )
        config.setValue(
            app.viewOptions.textStyleCollection.baseStyle.fontFamilyOption.id,
            font
        )
        app.textView.clearCaches()
        app.viewWidget.reset()
        onPositionChanged(false)
        rebuildTableOfContents()
    }

    override fun getReaderWidget(): ZLViewWidget {
        return getViewWidget()
    }

    override fun getCoordinatorLayout(): CoordinatorLayout {
        return uiBinding.readingCoordinatorLayout
    }

    override fun decreaseFontSize() {
        // One step is 5 size units, and the result is still clamped by applyFontSize.
        changeFontSize(-5)
    }

    override fun getRendererView(): EpubWidget {
        return uiBinding.pageContainer
    }

    override fun close() {
        TODO("not implemented")
    }

    override fun getScaleListener(): ScaleGestureDetector.SimpleOnScaleGestureListener {
        return scaleListener
    }

    override fun getSearchResultsLiveData(): LiveData<UCResultWrapper<SearchResultsModel>> {
        return readerViewModel.searchResults
    }

    override fun getMarkStartPosition(): EpubPositionDM {
        val start = app.textView.selection.start
        return EpubPositionDM(start.paragraphIndex, start.elementIndex, start.charIndex)
    }

    override fun goToPage(index: Int) {
        runOnErrorHandling {
            // Index 0 is passed unchanged and every other index is raised by one, so 0 stays 0, 1
            // becomes 2 and 3 becomes 4.
            app.textView.gotoPage(if (index != 0) index + 1 else index)
            onPositionChanged(false)
        }
    }

    override fun createExecutor(key: String?): ZLApplication.Executor? {
        return null
    }

    override fun getLastTouchPoint(): PointF {
        // Without an end point the origin is returned.
        val point = app.textView.getEndPoint(currentPage) ?: return PointF(0f, 0f)
        return PointF(point.x, point.y)
    }

    override fun getMarkEndAnchor(): EpubPositionDM {
        val end = app.textView.selection.end
        return EpubPositionDM(end.paragraphIndex, end.elementIndex, end.charIndex)
    }

    override fun getFirstTouchPoint(): PointF {
        val point = app.textView.getStartPoint(currentPage)
        return PointF(point.x, point.y)
    }

    override fun onTap(x: Float, y: Float): Boolean {
        // The tap is consumed only when the book is loaded and a hyperlink lies under it.
        if (loaded && containsHyperlinkAt(x, y)) {
            updatePagePosition()
            return true
        }
        return false
    }

    override fun getSelectedText(): String {
        val textBuilder = TextBuildTraverser(app.textView)
        val selection = app.textView.selection
        textBuilder.traverse(selection.end, selection.start)
        return textBuilder.text
    }

    override fun clearSearchResults() {
        app.textView.clearFindResults()
        app.textView.repaint()
    }

    override fun onGotoParagraph(paragraphIndex: Int) {
        goToParagraph(paragraphIndex)
    }

    override fun applyMargins() {
        runOnErrorHandling {
            app.textView.setMargin(dpToPx(readingSettings.margin))
            app.textView.clearCaches()
            app.textView.repaint()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
        AndroidInjection.inject(this)
        readerViewModel = ViewModelProvider(this, viewModelFactory).get(
            EpubReaderViewModel::class.java
        )
        super.onCreate(savedInstanceState)
        uiBinding = DataBindingUtil
            .setContentView(this, R.layout.activity_epub_reading)
        uiBinding.setLifecycleOwner(this)
        // The text size limits and resources are not set when the activity is already finishing.
        if (isFinishing) {
            return
        }
        // 12dp and 40dp converted to pixels for the current display. applyFontSize clamps against
        // these.
        minTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
                .toInt()
        maxTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
                .toInt()
        bookmarkDrawable = resources.getDrawable(R.drawable.ic_bookmark_reading_filled_vector, null)
        readerViewModel.searchResults.observe(this) { searchResults ->
            if (searchResults.data != null && ::app.isInitialized) {
                app.textView.clearCaches()
                app.textView.repaint()
            }
        }
        uiBinding.pageContainer.setListener {
            // The repaint runs in a coroutine on the activity's lifecycle scope, not inside the
            // listener call.
            lifecycleScope.launch {
                if (::app.isInitialized) {
                    runOnErrorHandling {
                        app.textView.clearCaches()
                        app.textView.repaint()
                    }
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initReaderApp()
        // The reader app comes from the view model, so a selection can remain from before. It is
        // cleared here.
        if (!app.textView.selection.isEmpty) {
            hideSelection()
        }
        readerViewModel.migratedUserMarks.observe(this) { result ->
            if (result != null) {
                if (result.status == UCExecutionStatus.SUCCESS) {
                    // SUCCESS is expected to carry data. A null list throws.
                    for (mark in result.data!!) {
                        addUserMark(mark)
                    }
                }
                // Both success and failure end the wait for migrated marks. Only LOADING keeps it
                // open.
                if (result.status != UCExecutionStatus.LOADING) {
                    onUserMarksLoaded()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        runOnErrorHandling {
            app.textView.clearCaches()
            app.textView.repaint()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dispatchTouchSelection(event)) {
            return true
        }
        scaleGestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun hyperlinkClicked(hyperlink: String) {
        openHyperlink(hyperlink)
    }

    override fun onSearchClosed() {
        readerViewModel.clearSearch()
    }

    override fun onSentenceSpoken(sentence: TtsUtterance<*>) {
        app.textView.highlightSentence(
            this,
            sentence.start as ZLTextPosition,
            sentence.end as ZLTextPosition
        )
    }

    override fun onRelayoutEnabled() {
        relayoutWithFlag(true)
    }

    override fun showLoadingProgress() {
        super.showLoadingProgress()
        runOnErrorHandling { uiBinding.pageContainer.showPageProgress() }
    }

    override fun onRelayoutDisabled() {
        relayoutWithFlag(false)
    }

    override fun hideLoadingProgress() {
        super.hideLoadingProgress()
        runOnErrorHandling { uiBinding.pageContainer.hidePageProgress() }
    }

    override fun hasNextPage(): Boolean {
        return !app.textView.endCursor.isEndOfText
    }

    override fun hasPreviousPage(): Boolean {
        return !app.textView.startCursor.isStartOfText
    }

    override fun search(searchString: String) {
        readerViewModel.search(searchString)
    }

    override fun increaseFontSize() {
        changeFontSize(5)
    }

    override fun hideSelection() {
        super.hideSelection()
        app.textView.clearSelection()
    }

    override fun getBatteryLevel(): Int {
        TODO("not implemented")
    }

    override fun updateTtsSentences() {
        runOnErrorHandling {
            val textBlocks = currentPage.textBlocks
            // Sentences are built only from the text blocks of the current page, keyed by the
            // book's local id.
            val sentences = TtsSentenceBuilder.build(readingBook.localId.toString(), textBlocks)
            ttsController?.setSentences(sentences)
        }
    }

    override fun refresh() {
    }

    // Turns pinch gestures into font size steps
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var currentScale = 1f

        fun setScale(scale: Float) {
            this.currentScale = scale
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            val oldScale = currentScale
            currentScale = scaleFactor * oldScale
            // Because applyFontSize resets the scale to 1, a factor of 1.1 gives +10 and 0.97
            // gives -3. toInt truncates toward zero, so a factor within 0.01 of 1 changes nothing.
            val delta = (currentScale - oldScale) * 100
            changeFontSize(delta.toInt())
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            hideSelection()
            return true
        }
    }

}
