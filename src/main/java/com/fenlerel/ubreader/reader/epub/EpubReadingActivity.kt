/*
 * Shows an EPUB book through a text engine held by the view model and connects it to the shared
 * reading screen: table of contents, bookmarks and highlights, search, font and theme settings,
 * page turns and reading aloud. onCreate fetches the view model, binds the layout and sets the
 * text size limits, and onPostCreate calls initReaderApp, which wires the engine to this activity
 * and starts loading the book. The view model's openBook result arrives in onBookLoaded, which
 * reapplies the stored settings, builds the table of contents and draws the marks. Most engine
 * calls go through runOnErrorHandling, and most layout changes end in onPositionChanged, which
 * refreshes page numbers, progress, chapter title and speech.
 */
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
import app.position.ReadingPosition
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
import com.zenrebex.reader.renderer.zlibrary.text.view.TextViewState
import com.zenrebex.reader.renderer.zlibrary.text.view.ViewListener
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPosition
import com.zenrebex.reader.renderer.zlibrary.text.view.TextMarker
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
import android.view.Gravity
import com.zenrebex.reader.renderer.customWidgets.GestureEventForwarder
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums.PageIndex
import java.util.Date
import javax.inject.Inject

/**
 * The activity also serves as the engine's window, view listener and selection listener, and
 * initReaderApp registers it in each of these roles.
 */
class EpubReadingActivity :
    AbstractReadingActivity<ReadingPosition>(),
    ZLApplicationWindow,
    ViewListener,
    EpubTextView.SelectionListener {

    /**
     * Assigned only when applyInsets receives insets that carry a display cutout, so readers must
     * check isInitialized first.
     */
    private lateinit var displayCutout: DisplayCutoutCompat
    /**
     * Each entry pairs a table-of-contents item with its heading's paragraph index as a boxed Int;
     * buildToc fills the list depth-first, and getCurrentChapterTitle expects that order to also
     * be ascending paragraph order.
     */
    private val tocEntries: MutableList<Pair<ReaderItem, Any?>> = ArrayList()
    /**
     * Taken from the view model in initReaderApp; callbacks that may run earlier guard with
     * ::app.isInitialized.
     */
    private lateinit var app: ReaderApplication
    private lateinit var epubViewModel: EpubReaderViewModel
    private lateinit var config: ConfigHolder
    private lateinit var uiBinding: ActivityEpubReadingBinding
    override val scaleListener = ScaleListener()
    /**
     * False while openBook is pending and after a failed load; it gates opening the table of
     * contents, link taps, font family changes and rebuildTableOfContents.
     */
    private var loaded = false

    @Inject
    lateinit var systemInfo: SystemInfo
    private lateinit var bookmarkDrawable: Drawable
    /**
     * Both limits are set in onCreate from 12 dp and 40 dp converted to pixels, so at a density of
     * 2.0 they become 24 and 80.
     */
    private var minTextSize = 0
    private var maxTextSize = 0

    /**
     * Adds the node first, then recurses into its subtrees, so a heading always comes before its
     * nested headings in the result list.
     */
    private fun findInToc(tocTree: TOCTree, result: MutableList<Pair<ReaderItem, Any?>>, state: TextViewState) {
        val paragraphIndex = tocTree.reference.paragraphIndex
        val text = tocTree.text
        val level = tocTree.level
        // The same state object is reused for every entry of one buildToc pass, and it starts at
        // paragraph 0.
        val pageNumber = app.textView.findOffsetAt(paragraphIndex, state)
        result.add(Pair(ReaderItem(text, level, pageNumber), paragraphIndex))
        for (nested in tocTree.subtrees) {
            findInToc(nested, result, state)
        }
    }

    /**
     * The repaint runs before pagePosition is read, so the numbers reflect the current layout; the
     * result is null when a cache failure triggered a reload.
     */
    private fun updatePagePosition(): ZLTextView.PagePosition? {
        return runOnErrorHandling {
            app.textView.repaint()
            val pagePosition = app.textView.pagePosition
            updatePageInfo(pagePosition.current, pagePosition.total)
            pagePosition
        }
    }

    /**
     * With limits of 24 and 80, a request for 85 stores 80 and a request for 20 stores 24. The
     * size is written to the engine config and also kept in the view model, so onBookLoaded can
     * apply it again after a reload.
     */
    private fun applyFontSize(fontSize: Int) {
        // Keep the size between the minimum and maximum text size
        var size = fontSize
        if (size <= maxTextSize) {
            if (size < minTextSize) {
                size = minTextSize
            }
        } else {
            size = maxTextSize
        }
        // The option value is stored as text.
        config.setValue(app.displayOptions.textStyleCollection.baseStyle.fontSizeOption.id, "" + size)
        // Cached layout was built at the old size, so the caches are cleared and the widget is
        // reset before the refresh.
        app.textView.clearCaches()
        app.viewWidget.reset()
        epubViewModel.fontSize = size
        // Returning the pinch scale to 1 means the next onScale step measures its change from the
        // newly applied size.
        scaleListener.setScale(1.0f)
        refreshAfterLayoutChange()
    }

    /**
     * Insets and the engine can become ready in either order, so this is called from both
     * applyInsets and onBookLoaded and does nothing until both are set.
     */
    private fun updateDisplayCutout() {
        if (::app.isInitialized && ::displayCutout.isInitialized) {
            runOnErrorHandling {
                app.textView.setPadding(
                    displayCutout.safeInsetLeft,
                    displayCutout.safeInsetTop,
                    displayCutout.safeInsetRight,
                    displayCutout.safeInsetBottom
                )
                app.textView.clearCaches()
                app.textView.repaint()
            }
        }
    }

    /**
     * The view listeners and the window are registered before initWindow, and config is created
     * before loadBookContent because onBookLoaded writes through config in applyFontSize and
     * setFontFamily.
     */
    private fun initReaderApp() {
        app = epubViewModel.textBookView
        app.textView.setOverlayDrawable(bookmarkDrawable)
        applyColors()
        app.textView.setSelectionListener(this)
        app.textView.setViewListener(this)
        applyTheme(epubViewModel.readerTheme)
        app.setWindow(this)
        app.initWindow()
        config = ConfigHolder(this)
        loadBookContent(true)
    }

    /**
     * Sets the colors for links, search hits and selection, plus the drawables for the start and
     * end selection handles; the selection text is always black, whatever the theme.
     */
    private fun applyColors() {
        val searchForegroundColor =
            ResourcesCompat.getColor(resources, R.color.reading_search_highlight_foreground_color, null)
        val searchBackgroundColor =
            ResourcesCompat.getColor(resources, R.color.reading_search_highlight_background_color, null)
        app.textView.setLinkColor(getColorCompat(R.color.reading_hyperlink_color))
        val selectionColor = ResourcesCompat.getColor(resources, R.color.reading_text_selection_color, null)
        val selectionTextColor = ResourcesCompat.getColor(resources, android.R.color.black, null)
        app.textView.setSearchHighlightColors(searchForegroundColor, searchBackgroundColor)
        app.textView.setSelectionForegroundColor(selectionTextColor)
        app.textView.setSelectionBackgroundColor(selectionColor)
        val startMarker = ResourcesCompat.getDrawable(resources, R.drawable.ic_selection_marker_start_vector, null)
        val endMarker = ResourcesCompat.getDrawable(resources, R.drawable.ic_selection_marker_end_vector, null)
        app.textView.setSelectionCursors(startMarker, endMarker)
    }

    /**
     * Writes the base style's default-font flag; setFontFamily passes true only when the chosen
     * font equals the default font's name, ignoring case.
     */
    private fun storeBooleanOption(value: Boolean) {
        config.setValue(
            app.displayOptions.textStyleCollection.baseStyle.useDefaultFontOption.id,
            value.toString()
        )
    }

    /**
     * The theme's background color goes to both the engine and the reading container, so the area
     * around the page matches the page itself.
     */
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

        // Color adjustment is switched on only for READER_DARK.
        app.textView.setColorAdjustDisabled(!isDarkTheme)
        app.textView.setTextColors(ResourcesCompat.getColor(resources, textColor, null), getColorCompat(R.color.reading_hyperlink_color))
        val bg = ResourcesCompat.getColor(resources, backgroundColor, null)
        app.textView.setBackgroundColor(bg)
        uiBinding.readingContainer.setBackgroundColor(bg)
    }

    /**
     * Called when reading aloud while paused, with true for the next page and false for the
     * previous one; the same flag goes to relayout and to onPositionChanged.
     */
    private fun relayoutWithFlag(enabled: Boolean) {
        runOnErrorHandling {
            app.textView.relayout(enabled, 0, 0)
            app.textView.repaint()
            onPositionChanged(enabled)
        }
    }

    /**
     * Search result positions are updated even when buildToc failed and caused a reload.
     */
    private fun rebuildTableOfContents() {
        if (!isContentLoaded()) {
            return
        }
        runOnErrorHandling {
            buildToc()
            updateToc(tocEntries)
        }
        epubViewModel.updateSearchResultsPositions()
    }

    /**
     * ReadingPosition's chapterIndex, pageIndex and offsetValue fill the engine's paragraph,
     * element and char slots; currentUserMark and the selection anchors build ReadingPosition in
     * the reverse direction.
     */
    private fun addBookmark(mark: UserMarkDomainModel<ReadingPosition>, bookmarks: MutableList<TextMarker>) {
        val position = mark.startPosition
        bookmarks.add(
            Bookmark(
                mark.id,
                TextFixedPosition(position.chapterIndex, position.pageIndex, position.offsetValue)
            )
        )
    }

    /**
     * Every mark type except BOOKMARK goes through here and must carry an endPosition; a missing
     * one throws at the !! checks.
     */
    private fun addHighlighting(
        mark: UserMarkDomainModel<ReadingPosition>,
        highlightings: MutableList<TextHighlighting>
    ) {
        val start = TextFixedPosition(
            mark.startPosition.chapterIndex,
            mark.startPosition.pageIndex,
            mark.startPosition.offsetValue
        )
        val end = TextFixedPosition(
            mark.endPosition!!.chapterIndex,
            mark.endPosition!!.pageIndex,
            mark.endPosition!!.offsetValue
        )
        highlightings.add(UserMarkHighlight(this, mark.id, mark.type, app.textView, start, end))
    }

    /**
     * The step is added to the current stored size and then limited by applyFontSize, so with a
     * maximum of 80, a size of 78 plus 5 gives 80.
     */
    private fun changeFontSize(delta: Int) {
        applyFontSize(app.textView.textStyleCollection.baseStyle.fontSizeOption.value + delta)
    }

    // A corrupted text cache reloads the book; the action then yields null
    private fun <T> runOnErrorHandling(function: () -> T): T? {
        return try {
            function.invoke()
        } catch (exception: CachedCharStorageException) {
            loadBookContent(false)
            null
        }
    }

    private val currentPage: TextViewState
        get() = app.textView.page

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    /**
     * Jumps to the stored paragraph, element and char, then refreshes the page info and chapter
     * title.
     */
    private fun goToMarkPosition(position: ReadingPosition) {
        val textPosition = TextFixedPosition(position.chapterIndex, position.pageIndex, position.offsetValue)
        app.textView.gotoPosition(textPosition)
        onPositionChanged(false)
    }

    /**
     * A null result after a cache failure counts as no link.
     */
    private fun containsHyperlinkAt(x: Float, y: Float): Boolean {
        return runOnErrorHandling { app.textView.handleReferenceTap(x.toInt(), y.toInt()) } == true
    }

    /**
     * Builds the entries and passes them to the shared drawer; a click jumps to the start of the
     * entry's paragraph, which is held in item.second.
     */
    private fun buildTableOfContents() {
        runOnErrorHandling { buildToc() }
        setupToc(tocEntries, object : TocAdapter.OnTocItemClickListener {
            override fun onItemClick(position: Int, item: Pair<ReaderItem, Any?>) {
                runOnErrorHandling {
                    app.textView.gotoPosition(item.second as Int, 0, 0)
                }
                hideControlsIfShown()
                onPositionChanged(false)
                uiBinding.drawerLayout.closeDrawer(Gravity.LEFT)
            }
        })
    }

    /**
     * A book with zero paragraphs leaves tocEntries as they were instead of clearing them. Page
     * numbers are computed from a fresh state that starts at paragraph 0.
     */
    private fun buildToc() {
        if (app.bookModel.textModel.paragraphCount > 0) {
            tocEntries.clear()
            val tocTrees = app.bookModel.TOCTree.subtrees
            val textModel: ZLTextModel = app.bookModel.textModel
            val state = TextViewState()
            state.start.moveToParagraph(0)
            for (entry in tocTrees) {
                findInToc(entry, tocEntries, state)
            }
        }
    }

    /**
     * Rebuilds all bookmark and highlight lists from the full mark list on each call, so removed
     * marks disappear as well.
     */
    private fun renderUserMarks(marks: List<UserMarkDomainModel<ReadingPosition>>) {
        val bookmarks = ArrayList<TextMarker>()
        val highlightings: MutableList<TextHighlighting> = ArrayList()
        for (mark in marks) {
            when (mark.type) {
                UserMarkType.BOOKMARK -> addBookmark(mark, bookmarks)
                else -> addHighlighting(mark, highlightings)
            }
        }
        // The sentence being read aloud is added back to the list, so replacing the highlights
        // does not remove it.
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
        updateBookmarkState()
    }

    /**
     * Shows the loading layout and requests the book from the view model, which receives the
     * inverse of useCache; the result is handled in onBookLoaded.
     */
    private fun loadBookContent(useCache: Boolean) {
        loaded = false
        uiBinding.loadingLayout.root.visibility = View.VISIBLE
        epubViewModel.openBook(mediaBook, !useCache).observe(this) { success ->
            onBookLoaded(success)
        }
    }

    /**
     * On failure the activity finishes with ERROR_CODE_FILE_NOT_FOUND. On success it applies the
     * stored size (skipped when it is -1), the font family, the animation, the margins and the
     * cutout padding before any page work.
     */
    private fun onBookLoaded(success: Boolean) {
        uiBinding.loadingLayout.root.visibility = View.GONE
        if (!success) {
            finishWithError(ERROR_CODE_FILE_NOT_FOUND)
            return
        }
        loaded = true
        if (epubViewModel.fontSize != -1) {
            applyFontSize(epubViewModel.fontSize)
        }
        if (epubViewModel.fontFamily != "") {
            setFontFamily(epubViewModel.fontFamily)
        }
        setAnimationType(epubViewModel.animationType)
        runOnErrorHandling {
            app.textView.setExtraPadding(dpToPx(readingMargins.margin))
        }
        updateDisplayCutout()
        // Position, table of contents and search positions are updated in a later message of the
        // view's queue, and only if the activity has not been destroyed by then.
        uiBinding.root.post {
            if (!isDestroyed) {
                onPositionChanged(false)
                buildTableOfContents()
                epubViewModel.updateSearchResultsPositions()
            }
        }
        // Marks that loaded before the book are drawn here; later changes come in through
        // onUserMarksChanged.
        if (mUserMarksViewModel.userMarks.value != null) {
            @Suppress("UNCHECKED_CAST")
            renderUserMarks(mUserMarksViewModel.userMarks.value as List<UserMarkDomainModel<ReadingPosition>>)
        }
        observeMarksMigration()
    }

    override fun onMarkClicked(mark: UserMarkDomainModel<ReadingPosition>) {
        super.onMarkClicked(mark)
        goToMarkPosition(mark.startPosition)
    }

    override fun processException(e: Exception?) {
        Timber.e(e, "processException: ")
    }

    override fun openTableOfContents() {
        if (loaded) {
            uiBinding.drawerLayout.openDrawer(Gravity.LEFT)
        }
    }

    /**
     * Slide maps to shift and curl maps to curl; every other type turns the animation off.
     */
    override fun setAnimationType(animType: AnimationType) {
        app.pageTurningOptions.animationOption.setValue(
            when (animType) {
                AnimationType.PAGE_TRANSITION_SLIDE_ANIMATION -> ZLViewEnums.Animation.shift
                AnimationType.PAGE_TRANSITION_CURL_ANIMATION -> ZLViewEnums.Animation.curl
                else -> ZLViewEnums.Animation.none
            }
        )
        super.setAnimationType(animType)
    }

    private fun isContentLoaded(): Boolean {
        return loaded
    }

    /**
     * Goes to the start of the given paragraph; the position refresh is skipped if the jump
     * triggered a reload.
     */
    private fun goToParagraph(paragraphIndex: Int) {
        runOnErrorHandling {
            app.textView.gotoPosition(TextFixedPosition(paragraphIndex, 0, 0))
            onPositionChanged(false)
        }
    }

    /**
     * When the page shows a bookmark whose id matches a known mark, that mark is returned.
     * Otherwise a new bookmark is built with id 0 at the page start, holding the first text
     * block's text, the chapter title, the current time and the book id.
     */
    override val currentUserMark: UserMarkDomainModel<ReadingPosition>
        get() {
            val currentBookMarkData = app.textView.findElementAt(currentPage) as Bookmark?
            currentBookMarkData?.let { bookMarkData ->
                userMarks.forEach {
                    if (it.id == bookMarkData.id) return it
                }
            }

            return UserMarkDomainModel(
                0L,
                UserMarkType.BOOKMARK,
                ReadingPosition(
                    currentPage.start.paragraphIndex,
                    currentPage.start.elementIndex,
                    currentPage.start.charIndex
                ),
                null,
                null,
                currentPage.textBlocks?.firstOrNull()?.text,
                getCurrentChapterTitle(),
                Date(),
                mediaBook.id
            )
        }

    /**
     * Returns false before the engine exists.
     */
    override fun isCurrentPageBookmarked(): Boolean {
        if (::app.isInitialized) {
            return app.textView.hasElementAt(currentPage)
        }
        return false
    }

    override val currentPosition: String?
        get() = getCurrentChapterTitle()

    /**
     * With entries at paragraphs 0, 12 and 40, a page starting at paragraph 30 gets the title of
     * the entry at 12, and one starting at 5 gets the title of the entry at 0. Entries whose
     * paragraph is null are skipped.
     */
    private fun getCurrentChapterTitle(): String? {
        return runOnErrorHandling {
            val startCursor = app.textView.startCursor
            if (app.bookModel != null && startCursor != null) {
                var paragraphIndex = startCursor.paragraphIndex
                // A page starting at a paragraph end belongs to the next paragraph
                if (startCursor.isEndOfParagraph) {
                    paragraphIndex++
                }
                var matched: Pair<ReaderItem, Any?>? = null
                for (entry in tocEntries) {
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

    override fun hasSelection(): Boolean {
        return !app.textView.selection.isEmpty
    }

    /**
     * Insets without a cutout keep the previous cutout padding.
     */
    override fun applyInsets(insets: WindowInsetsCompat) {
        val cutout = insets.displayCutout ?: return
        displayCutout = cutout
        updateDisplayCutout()
    }

    override fun extractText(position: ReadingPosition?): String? {
        return position?.toString()
    }

    override fun showErrorMessage(resourceKey: String?) {
        Timber.d("showErrorMessage: ")
    }

    /**
     * Counts from paragraph 0 to the mark's paragraph using a fresh state, and returns 0 if a
     * cache failure occurs.
     */
    override fun getMarkPageNumber(mark: UserMarkDomainModel<ReadingPosition>): Int {
        return runOnErrorHandling {
            val state = TextViewState()
            state.start.moveToParagraph(0)
            app.textView.findOffsetAt(mark.startPosition.chapterIndex, state)
        } ?: 0
    }

    override fun setTheme(readerTheme: ReaderTheme) {
        applyTheme(readerTheme)
        app.textView.repaint()
        super.setTheme(readerTheme)
    }

    /**
     * Drawing waits for the engine; the marks are drawn later in onBookLoaded.
     */
    override fun onUserMarksChanged(it: List<UserMarkDomainModel<ReadingPosition>>) {
        if (::app.isInitialized) {
            renderUserMarks(it)
        }
        super.onUserMarksChanged(it)
    }

    override fun setWindowTitle(titleText: String?) {
        Timber.d("setWindowTitle: ")
    }

    /**
     * After any move this updates the page numbers and reading progress, the chapter title in the
     * controls and the book in the intent extras, then restarts reading aloud from the new page.
     */
    override fun onPositionChanged(byUser: Boolean) {
        val pagePosition = updatePagePosition()
        if (pagePosition != null) {
            onReadingProgressChanged(pagePosition.current, pagePosition.total)
        }
        setControlsTitle(getCurrentChapterTitle())
        intent.putExtra("EXTRA_READING_BOOK", mediaBook)
        startTts()
    }

    override fun onMarksLoaded(oldMarks: List<UserMarkDomainModel<String>>) {
        epubViewModel.transformOldUserMarksToNew(oldMarks)
    }

    /**
     * Converts a legacy text position into a ReadingPosition, ignores the LOADING states and
     * navigates only when the conversion returns data.
     */
    override fun showNoteResult(oldReadingPosition: String) {
        epubViewModel.transformOldReadingPosition(oldReadingPosition).observe(this) { result ->
            if (result.status != UCExecutionStatus.LOADING) {
                val position = result.data
                if (position != null) {
                    goToMarkPosition(position)
                }
            }
        }
    }

    /**
     * The base migration is skipped once the view model already holds a migration result.
     */
    override fun observeMarksMigration() {
        if (epubViewModel.userMarksData.value != null) {
            return
        }
        super.observeMarksMigration()
    }

    override fun getViewWidget(): ZLViewWidget {
        return uiBinding.pageContainer
    }

    override fun findMarkIdAt(x: Float, y: Float): Long? {
        return runOnErrorHandling { app.textView.getNoteIdAt(x.toInt(), y.toInt()) }
    }

    override fun showErrorMessage(resourceKey: String?, parameter: String?) {
        Timber.d("showErrorMessage: ")
    }

    override val readerViewModel: EpubReaderViewModel
        get() = epubViewModel

    /**
     * The family is saved in the view model first, so a call made before loading is applied later
     * by onBookLoaded.
     */
    override fun setFontFamily(font: String) {
        epubViewModel.fontFamily = font
        if (!isContentLoaded()) {
            return
        }
        storeBooleanOption(
            getString(R.string.font_default).equals(font, ignoreCase = true)
        )
        config.setValue(
            app.displayOptions.textStyleCollection.baseStyle.fontFamilyOption.id,
            font
        )
        app.textView.clearCaches()
        app.viewWidget.reset()
        onPositionChanged(false)
        rebuildTableOfContents()
    }

    override val rootCoordinatorLayout: CoordinatorLayout
        get() = uiBinding.readingCoordinatorLayout

    /**
     * Size changes from these controls are in steps of 5, against 12 and 40 dp limits.
     */
    override fun decreaseFontSize() {
        changeFontSize(-5)
    }

    override val rendererView: EpubWidget
        get() = uiBinding.pageContainer

    override val gestureListener: GestureEventForwarder.GestureCallback
        get() = uiBinding.pageContainer

    override fun close() {
        finish()
    }

    override val searchResultsLiveData: LiveData<UCResultWrapper<SearchResultsModel>>
        get() = epubViewModel.searchResults

    /**
     * The selection's start cursor, converted to a ReadingPosition with the same field mapping
     * used by addBookmark.
     */
    override val markStartAnchor: ReadingPosition
        get() {
            val start = app.textView.selection.start
            return ReadingPosition(start.paragraphIndex, start.elementIndex, start.charIndex)
        }

    /**
     * Index 0 is passed through unchanged and every other index is raised by one, so 3 goes to
     * page 4.
     */
    override fun goToPage(index: Int) {
        runOnErrorHandling {
            app.textView.gotoPage(if (index != 0) index + 1 else index)
            onPositionChanged(false)
        }
    }

    override fun createExecutor(key: String?): ZLApplication.Executor? {
        return null
    }

    /**
     * Falls back to (0, 0) when the engine reports no end cursor point on the current page.
     */
    override val lastTouchPoint: PointF
        get() {
            val point = app.textView.getEndCursorPoint(currentPage) ?: return PointF(0f, 0f)
            return PointF(point.x.toFloat(), point.y.toFloat())
        }

    override val markEndAnchor: ReadingPosition
        get() {
            val end = app.textView.selection.end
            return ReadingPosition(end.paragraphIndex, end.elementIndex, end.charIndex)
        }

    override val firstTouchPoint: PointF
        get() {
            val point = app.textView.getStartCursorPoint(currentPage) ?: return PointF(0f, 0f)
            return PointF(point.x.toFloat(), point.y.toFloat())
        }

    /**
     * A link tap refreshes the page info because the engine may have moved; before loading, no tap
     * counts as a link.
     */
    override fun isTapOnLink(x: Float, y: Float): Boolean {
        if (loaded && containsHyperlinkAt(x, y)) {
            updatePagePosition()
            return true
        }
        return false
    }

    /**
     * Collects the text between the selection's start and end by walking the engine's text.
     */
    override val selectedTextContent: String
        get() {
            val textBuilder = TextBuildTraverser(app.textView)
            val selection = app.textView.selection
            textBuilder.traverse(selection.start, selection.end)
            return textBuilder.text
        }

    private fun clearSearchResults() {
        app.textView.clearHighlights()
        app.textView.repaint()
    }

    override fun onSelectionStart(paragraphIndex: Int) {
        goToParagraph(paragraphIndex)
    }

    /**
     * New margins change the layout, so caches are cleared before repainting.
     */
    override fun onMarginsChanged() {
        runOnErrorHandling {
            app.textView.setExtraPadding(dpToPx(readingMargins.margin))
            app.textView.clearCaches()
            app.textView.repaint()
        }
    }

    /**
     * The book is set up before injection, and epubViewModel is assigned before super.onCreate, so
     * readerViewModel does not hit an uninitialized lateinit if the base class reads it there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initMediaBook(savedInstanceState)
        AndroidInjection.inject(this)
        epubViewModel = ViewModelProvider(this, viewModelFactory).get(
            EpubReaderViewModel::class.java
        )
        super.onCreate(savedInstanceState)
        uiBinding = DataBindingUtil
            .setContentView(this, R.layout.activity_epub_reading)
        uiBinding.setLifecycleOwner(this)
        // Stops here if the activity is already finishing after super.onCreate, before any
        // resources are loaded.
        if (isFinishing) {
            return
        }
        minTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
                .toInt()
        maxTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
                .toInt()
        bookmarkDrawable = resources.getDrawable(R.drawable.ic_bookmark_reading_filled_vector, null)
        // New search data only needs a repaint, and only once the engine exists.
        epubViewModel.searchResults.observe(this) { searchResults ->
            if (searchResults.data != null && ::app.isInitialized) {
                app.textView.clearCaches()
                app.textView.repaint()
            }
        }
        // Each widget callback clears and repaints on the lifecycle scope, and waits until the
        // engine exists.
        uiBinding.pageContainer.setListener {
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

    /**
     * The engine is wired here, after onCreate has bound the layout. For the mark migration, each
     * mark is saved on SUCCESS, and any final status, success or not, marks the book as migrated.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initReaderApp()
        if (!app.textView.selection.isEmpty) {
            clearSelection()
        }
        epubViewModel.userMarksData.observe(this) { result ->
            if (result != null) {
                if (result.status == UCExecutionStatus.SUCCESS) {
                    for (mark in result.data!!) {
                        saveUserMark(mark)
                    }
                }
                if (result.status != UCExecutionStatus.LOADING) {
                    mUserMarksViewModel.setUserMarksMigrated(mediaBook)
                }
            }
        }
    }

    /**
     * Caches are dropped on every resume so the page is drawn again from scratch.
     */
    override fun onResume() {
        super.onResume()
        runOnErrorHandling {
            app.textView.clearCaches()
            app.textView.repaint()
        }
    }

    /**
     * Touch handling for reading aloud goes first; otherwise the event also feeds the pinch
     * detector.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (handleTtsTouch(event)) {
            return true
        }
        scaleDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onSelectionLink(hyperlink: String) {
        openHyperlink(hyperlink)
    }

    override fun onSearchClosed() {
        epubViewModel.clearSearch()
    }

    /** A search result's place is the paragraph it was found in. */
    override fun onSearchResultClicked(index: Int) {
        goToParagraph(index)
        super.onSearchResultClicked(index)
    }

    /**
     * The utterance positions must be engine TextPositions; other types fail the cast.
     */
    override fun onSentenceSpoken(sentence: TtsUtterance<*>) {
        app.textView.highlightSentence(
            this,
            sentence.startPosition as TextPosition,
            sentence.endPosition as TextPosition
        )
    }

    override fun turnNextPageWhilePaused() {
        relayoutWithFlag(true)
    }

    private fun showLoadingProgress() {
        runOnErrorHandling { uiBinding.pageContainer.showPageProgress() }
    }

    override fun turnPreviousPageWhilePaused() {
        relayoutWithFlag(false)
    }

    private fun hideLoadingProgress() {
        runOnErrorHandling { uiBinding.pageContainer.hidePageProgress() }
    }

    /**
     * Taps at the page's edges, volume keys and reading aloud turn the page through the widget,
     * which tells onPositionChanged.
     */
    override fun nextPage() {
        super.nextPage()
        runOnErrorHandling { uiBinding.pageContainer.goToNextPage() }
    }

    override fun previousPage() {
        super.previousPage()
        runOnErrorHandling { uiBinding.pageContainer.goToPreviousPage() }
    }

    /**
     * Asks the engine whether it can move in that direction from the current page.
     */
    override fun isNextPageAvailable(): Boolean {
        return app.textView.canScroll(PageIndex.next)
    }

    override fun isPrevPageAvailable(): Boolean {
        return app.textView.canScroll(PageIndex.previous)
    }

    override fun search(searchString: String) {
        epubViewModel.search(searchString)
    }

    override fun increaseFontSize() {
        changeFontSize(5)
    }

    override fun clearSelection() {
        super.clearSelection()
        app.textView.clearSelection()
    }

    /**
     * Returns the charge as a percentage from the system battery service.
     */
    override fun getBatteryLevel(): Int {
        val batteryManager = getSystemService(android.content.Context.BATTERY_SERVICE) as android.os.BatteryManager
        return batteryManager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    /**
     * Builds sentences from the current page's text blocks, keyed by the book id; nothing is
     * spoken when there is no ttsController.
     */
    override fun startTts() {
        runOnErrorHandling {
            val textBlocks = currentPage.textBlocks
            val sentences = TtsSentenceBuilder.build(mediaBook.id.toString(), textBlocks)
            ttsController?.speak(sentences)
        }
    }

    override fun refresh() {
    }

    override fun isTtsSupported(): Boolean = true

    /**
     * Reading aloud has ended: the spoken sentence is no longer marked.
     */
    override fun clearTtsState() {
        runOnErrorHandling {
            app.textView.clearSentenceHighlighting()
            app.textView.repaint()
        }
    }

    // Turns pinch gestures into font size steps
    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Cumulative pinch scale since the last setScale; applyFontSize resets it to 1 after every
         * size change.
         */
        private var currentScale = 1f

        fun setScale(scale: Float) {
            this.currentScale = scale
        }

        /**
         * With the scale at 1.0 and a factor of 1.08, the new scale is 1.08 and the delta is 8, so
         * the size grows by 8 and the scale returns to 1. A factor of 1.004 gives 0.4, which
         * truncates to 0 and changes nothing.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            val oldScale = currentScale
            currentScale = scaleFactor * oldScale
            val delta = (currentScale - oldScale) * 100
            changeFontSize(delta.toInt())
            return true
        }

        /**
         * Any selection is cleared when a pinch begins.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            clearSelection()
            return true
        }
    }

}
