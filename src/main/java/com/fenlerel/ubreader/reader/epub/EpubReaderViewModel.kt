/*
 * Backs an EPUB reader screen. It loads a book file into a BookModel off the main thread, restores
 * the saved position or jumps to a starting text, and runs a full-text search that produces
 * snippets and highlights. It also converts old stored reading positions and user marks into
 * ReadingPosition values. Every public operation reads bookView's bookModel, so openBook must have
 * finished loading it before search, clearSearch, updateSearchResultsPositions or the migration
 * methods run. Results reach observers through LiveData holding UCResultWrapper loading, success
 * or error states; onViewModelCleared cancels the marks job and uiContext.
 */
package com.fenlerel.ubreader.reader.epub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.base.Utf8
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel
import com.zenrebex.reader.renderer.customWidgets.ReaderApplication
import com.zenrebex.reader.renderer.fbreader.book.Book
import com.zenrebex.reader.renderer.fbreader.book.BookFormatResolver
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel
import com.zenrebex.reader.renderer.fbreader.formats.PluginCollection
import com.zenrebex.reader.renderer.zlibrary.core.util.SearchPattern
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo
import com.zenrebex.reader.renderer.zlibrary.core.util.TextSearchUtils
import com.zenrebex.reader.renderer.zlibrary.text.model.CachedCharStorageException
import com.zenrebex.reader.renderer.zlibrary.text.model.TextHighlight
import com.zenrebex.reader.renderer.zlibrary.text.view.TextCharsElement
import com.zenrebex.reader.renderer.zlibrary.text.view.ViewPosition
import com.zenrebex.reader.renderer.zlibrary.text.view.TextViewState
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPageCursor
import com.fenlerel.ubreader.launcher.utils.CfiMigrationUtils
import com.fenlerel.ubreader.launcher.utils.EpubCfiMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import app.position.ReadingPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

@HiltViewModel
class EpubReaderViewModel @Inject constructor(
    systemInfo: SystemInfo,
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
        appExecutors
    ) {
    /**
     * Coroutines launched with uiContext run as children of this job, so cancelling uiContext in
     * onViewModelCleared stops all of them at once.
     */
    private val parentJob = Job()
    private val uiContext = parentJob + Dispatchers.Main

    /**
     * The running search; search cancels the previous one before starting, and
     * updateSearchResultsPositions does nothing while it is still active.
     */
    private var searchJob: Job? = null


    private val pluginCollection: PluginCollection
    private val userMarksLiveData = MutableLiveData<UCResultWrapper<List<UserMarkDomainModel<ReadingPosition>>>>()
    private val bookView = ReaderApplication(systemInfo)
    /**
     * Created on first use by getOrCreateTextViewState and then shared by every toSearchPosition
     * call.
     */
    private var textViewState: TextViewState? = null

    private val searchResultsLiveData = MutableLiveData<UCResultWrapper<SearchResultsModel>>()
    /**
     * Null until the first openBook; replaced by a fresh instance on each real load and handed
     * back unchanged when keepOpenExistingBook is true.
     */
    private var bookOpenLiveData: MutableLiveData<Boolean>? = null
    /**
     * Set by openBook; the error path in search reopens this book, so search must not run before
     * openBook.
     */
    private lateinit var lastOpenedBook: Media365BookInfoPresModel


    init {
        pluginCollection = PluginCollection.getInstance(systemInfo)
    }


    val textBookView: ReaderApplication
        get() = bookView

    val userMarksData: MutableLiveData<UCResultWrapper<List<UserMarkDomainModel<ReadingPosition>>>>
        get() = userMarksLiveData

    val searchResults: MutableLiveData<UCResultWrapper<SearchResultsModel>>
        get() = searchResultsLiveData


    override val isBookOpenable: Boolean
        get() {
            val viewPosition = bookView.textView.currentViewPosition
            // True when the current view position reports that it is not open.
            return !viewPosition.isOpen()
        }

    override val bookFilePath: String
        get() {
            val viewPosition = bookView.textView.currentViewPosition
            // Builds paragraph, word and char of the current view position joined by semicolons,
            // e.g. paragraph 12, word 3, char 0 gives "12;3;0"; no file path is read.
            return "${viewPosition.paragraphIndex};${viewPosition.word};${viewPosition.char}"
        }

    fun openBook(
        mediaBook: Media365BookInfoPresModel,
        keepOpenExistingBook: Boolean
    ): MutableLiveData<Boolean> {
        // With keepOpenExistingBook and an earlier call, the earlier LiveData is returned and the
        // book is not loaded again.
        if (keepOpenExistingBook && bookOpenLiveData != null)
            return bookOpenLiveData!!
        lastOpenedBook = mediaBook
        bookOpenLiveData = MutableLiveData()
        // The model must be assigned before gotoPosition or searchText, because both read
        // bookView's model; any Exception on the way posts false instead of true.
        launch(uiContext) {
            try {
                textBookView.bookModel = readBookModel(mediaBook)

                // A saved reading position wins over startReadingFrom; if fromString returns null,
                // the book opens without moving to either.
                if (mediaBook.readingPosition.isNotEmpty()) {
                    val readingPosition = ReadingPosition.fromString(mediaBook.readingPosition)
                    if(readingPosition != null)
                        textBookView.textView.gotoPosition(readingPosition.chapterIndex,readingPosition.pageIndex,readingPosition.offsetValue)
                } else if (!mediaBook.startReadingFrom.isNullOrEmpty()) {
                    // searchText runs synchronously on the main dispatcher here and may scan the
                    // whole book twice before true is posted.
                    searchText(mediaBook.startReadingFrom!!)
                }
                bookOpenLiveData!!.value = true
            } catch (t: Exception) {
                bookOpenLiveData!!.value = false
            }
        }
        return bookOpenLiveData!!
    }


    private suspend fun readBookModel(mediaBook: Media365BookInfoPresModel): BookModel? =
        withContext(Dispatchers.IO) {
            // The Book gets id 0, the local file path and the title; its format plugin is chosen
            // from pluginCollection before the model is built.
            val book = Book(0, mediaBook.localBookFilePath, mediaBook.title, null, null)
            BookModel.createModel(book, BookFormatResolver.resolve(pluginCollection, book))
        }

    fun search(searchString: String) {
        val textModel = bookView.bookModel.textModel
        searchJob?.cancel()
        // Observers see loading with the query and an empty list at once, before the background
        // scan produces anything.
        searchResultsLiveData.value = UCResultWrapper.loading(SearchResultsModel(searchString, emptyList()))
        searchJob = launch(uiContext) {
            try {
                val resultList = searchInternal(searchString, textModel.paragraphCount)
                searchResultsLiveData.value = UCResultWrapper.success(SearchResultsModel(searchString, resultList))
            } catch (t: CachedCharStorageException) {
                searchResultsLiveData.value =
                    UCResultWrapper.error(BaseUCException(t), null)
                // After a storage failure the book is reloaded with a new LiveData, so the current
                // model is replaced.
                openBook(lastOpenedBook, false)
            }
        }
    }


    private suspend fun searchInternal(
        searchString: String,
        paragraphsCount: Int
    ): List<SearchResultModel> {
        return withContext(Dispatchers.IO) {
            val textTree = textBookView.bookModel.textModel
            // Old highlights are dropped from both model and view before scanning, so earlier
            // matches do not stay visible during the new search.
            textTree.highlights = emptyList()
            clearHighlights()

            // One iterator is reused for all paragraphs; reset moves it to the paragraph being
            // scanned.
            val impl = textTree.createEntryIterator(0)
            impl.reset(0)
            val res = LinkedList<SearchResultModel>()
            val highlights =
                Collections.synchronizedList(LinkedList<TextHighlight>())
            val pattern = SearchPattern(searchString, true)


            // paragraphNumber follows the iterator's paragraph; charOffset adds up the lengths of
            // earlier type 1 entries, so highlight offsets count from the paragraph start.
            var paragraphNumber = 0
            var charOffset: Int
            while (coroutineContext.isActive) {
                charOffset = 0
                while (impl.next() && coroutineContext.isActive) {
                    // Only entries whose type is 1 are searched; the rest are skipped and do not
                    // add to charOffset.
                    if (impl.type != 1) continue
                    val textData = impl.textData
                    val textOffset = impl.textOffset
                    val textLength = impl.textLength
                    var match = TextSearchUtils.find(textData, textOffset, textLength, pattern)
                    while (match != null && coroutineContext.isActive) {
                        val position = toSearchPosition(paragraphNumber)
                        // The snippet starts 50 chars before the match, clamped to the entry
                        // start, and is at most 250 chars long and never past the entry end.
                        // Example: textOffset 100, textLength 400, match.start 200 gives start
                        // 250, startIndex 250, count min(250, 250) = 250; with match.start 30 it
                        // clamps to startIndex 100.
                        val start = textOffset + match.start - 50
                        val startIndex = max(textOffset, start)
                        val endIndex = min(textLength - (startIndex - textOffset), 250)
                        val snippetText = String(textData, startIndex, endIndex)

                        val result = SearchResultModel(position, paragraphNumber, snippetText)
                        res.add(result)
                        highlights.add(
                            TextHighlight(
                                paragraphNumber,
                                charOffset + match.start,
                                match.length
                            )
                        )
                        // The next search starts one character past the previous match's start,
                        // not its end.
                        match = TextSearchUtils.findNext(
                            textData,
                            textOffset,
                            textLength,
                            pattern,
                            match.start + 1
                        )
                    }
                    charOffset += textLength


                }
                // When the iterator runs out of entries, scanning moves to the next paragraph, and
                // the loop ends after the last one.
                paragraphNumber++
                if (paragraphNumber < paragraphsCount) {
                    impl.reset(paragraphNumber)
                } else {
                    break
                }
            }

            // A cancelled search leaves no highlights in the model, though its partial list is
            // still returned.
            if (coroutineContext.isActive)
                textTree.highlights = highlights
            res
        }
    }

    fun toSearchPosition(paragraphNumber: Int): Int {
        // Turns a paragraph index into an offset using the shared view state, which is positioned
        // at paragraph 0.
        return bookView.textView.findOffsetAt(paragraphNumber, getOrCreateTextViewState())
    }

    fun clearSearch() {
        // The empty success with a null query replaces any loading or earlier results before the
        // running search is cancelled.
        searchResultsLiveData.value = UCResultWrapper.success(SearchResultsModel(null, emptyList()))
        searchJob?.cancel()
        bookView.bookModel.textModel.highlights = emptyList()
        clearHighlights()
    }

    private fun clearHighlights() {
        bookView.textView.clearHighlights()
    }

    /**
     * Matches pattern against the book one character at a time and moves the view to the paragraph
     * where the match began. The first pass compares every character; if it finds nothing, a
     * second pass with reverse true skips whitespace in both pattern and text, so "hello world"
     * also matches "helloworld". pattern must be non-empty, because its first character is read
     * before any check.
     */
    private fun searchText(
        pattern: String,
        reverse: Boolean = false,
        ignoreCase: Boolean = true
    ) {
        val textTree = bookView.bookModel.textModel
        var found = false
        val impl = textTree.createEntryIterator(0)
        impl.reset(0)
        // spaceCounter counts matched pattern characters, match holds the paragraph where the
        // current partial match began, and matchPosition is the paragraph being scanned. None of
        // these is reset between paragraphs, so a match may run across a paragraph boundary.
        var spaceCounter = 0
        var match = 0
        var matchPosition = 0
        // Each pass through this loop scans one paragraph; it stops when the scope's
        // coroutineContext is no longer active.
        loop@ do {
            while (!coroutineContext.isActive) {
                break@loop
            }
            while (impl.next() && coroutineContext.isActive) {
                if (impl.type != 1) continue
                val data = impl.textData
                val textOffset = impl.textOffset
                val textLength = impl.textLength
                var i = textOffset
                var retried = false
                while (i < textOffset + textLength) {
                    val charAt = pattern[spaceCounter]
                    // separators in the pattern are skipped without consuming text
                    if (reverse && isSearchSeparator(charAt)) {
                        spaceCounter++
                        if (spaceCounter >= pattern.length) {
                            found = true
                            break@loop
                        }
                        continue
                    }

                    val paragraphChar = data[i]

                    if (!reverse || !isSearchSeparator(paragraphChar)) {
                        if (ignoreCase && equalsIgnoreCaseChars(paragraphChar, charAt) || !ignoreCase && paragraphChar == charAt) {
                            match = if (spaceCounter == 0) matchPosition else match
                            spaceCounter++
                        } else {
                            // After a partial match fails, the same text character is tried once
                            // more against the pattern start. Example: pattern "ab" in "aab": the
                            // second 'a' fails against 'b', is retried as a new start, and then
                            // 'b' completes the match.
                            val retry = spaceCounter > 0 && !retried
                            match = 0
                            spaceCounter = match
                            if (retry) {
                                retried = true
                                continue
                            }
                        }
                        // Found once every pattern character has been consumed.
                        if (spaceCounter >= pattern.length) {
                            found = true
                            break@loop
                        }
                    }
                    i++
                    retried = false
                }
            }
            if (!found) {
                matchPosition += 1
                // Past the last paragraph without a match the pass ends.
                if (matchPosition >= textTree.paragraphCount) break
                impl.reset(matchPosition)
            } else break
        } while (true)
        // Only the exact pass recurses, so there are at most two passes; a match opens paragraph
        // match at page 0, offset 0.
        if (!reverse && !found) searchText(pattern, true)
        else if (found) {
            bookView.textView.gotoPosition(match, 0, 0)
            bookView.textView.repaint()
        }
    }

    private fun equalsIgnoreCaseChars(c1: Char, c2: Char): Boolean {
        if (c1 == c2) return true
        // Compares one-character lowercased strings, so 'A' and 'a' count as equal.
        return c1.toString().lowercase() == c2.toString().lowercase()

    }

    /**
     * Built once, with a cursor at paragraph 0 of the text model loaded at the first call, and
     * reused afterwards.
     */
    private fun getOrCreateTextViewState(): TextViewState {
        if (textViewState == null) {
            val viewPosition =
                ViewPosition(TextPageCursor(bookView.bookModel.textModel, 0))
            val viewState = TextViewState()
            textViewState = viewState
            viewState.cursor.setPosition(viewPosition)
        }
        return textViewState!!
    }

    private fun isSearchSeparator(c: Char): Boolean {
        return c.isWhitespace() || c == '\n'
    }

    fun updateSearchResultsPositions() {
        // Recomputes pageNum for every stored result through toSearchPosition and posts them
        // again; it returns early if no model is loaded or a search is running.
        if (bookView.bookModel == null) return
        launch(uiContext) {
            if (searchJob != null && searchJob!!.isActive) return@launch
            val result = searchResults.value
            val searchString = result?.data?.getSearchText()
            val results = result?.data?.getResultList()
            if (results != null) {
                // Items are changed in place; a new wrapper is posted so observers are notified.
                for (item in results) {
                    item.pageNum = toSearchPosition(item.relativePosition)
                }
                withContext(Dispatchers.Main) {
                    searchResults.value = UCResultWrapper.success(SearchResultsModel(searchString, results))
                }
            }
        }
    }

    /**
     * Returns LiveData that starts as loading. The old position string is parsed as a Long, mapped
     * to a CFI, and then turned into a start position with byte counting on. A non-numeric string
     * throws during parsing and is posted as an error; success may carry null if no position is
     * found. postValue is used because the work runs on the IO dispatcher.
     */
    fun transformOldReadingPosition(oldReadingPos: String): LiveData<UCResultWrapper<ReadingPosition?>> {
        val data = MutableLiveData<UCResultWrapper<ReadingPosition?>>()
        data.value = UCResultWrapper.loading(null)
        launch(Dispatchers.IO) {
            try {
                val bookFileInfo = createBookFileInfo()
                val migrationUtils = CfiMigrationUtils()
                val epubCfi = bookFileInfo.getCfiForBits(oldReadingPos.toLong())
                if (epubCfi != null) {
                    Timber.d("transformOldUserMarksToNew: $epubCfi")
                    val readingPos = findReadingPosition(migrationUtils, epubCfi, true, true)
                    data.postValue(UCResultWrapper.success(readingPos))
                } else {
                    data.postValue(UCResultWrapper.error(BaseUCException("Invalid reading position: $oldReadingPos"), null))
                }
            } catch (e: Exception) {
                data.postValue(UCResultWrapper.error(BaseUCException(e), null))
            }
        }
        return data
    }

    private var marksJob: Job? = null
    /**
     * Posts loading, then converts each old mark on the IO dispatcher and posts the converted
     * list.
     */
    fun transformOldUserMarksToNew(oldMarks: List<UserMarkDomainModel<String>>) {
        userMarksLiveData.value = UCResultWrapper.loading(null)
        marksJob = launch(Dispatchers.IO) {
            val userMarks = mutableListOf<UserMarkDomainModel<ReadingPosition>>()
            try {
                val bookFileInfo = createBookFileInfo()
                val migrationUtils = CfiMigrationUtils()
                // A mark that fails to convert is logged and skipped; the others are still posted.
                for (userMark in oldMarks) try {
                    // The loop checks its own job between marks, so cancelling in
                    // onViewModelCleared stops after the current mark.
                    if(marksJob != null && marksJob!!.isCancelled) break
                    if(userMark.markType == UserMarkType.BOOKMARK) {
                        val epubCfi = bookFileInfo.getCfi(userMark.startMarker!!.toDouble())
                        if (epubCfi != null) {
                            Timber.d("transformOldUserMarksToNew: $epubCfi")
                            val startPos = findReadingPosition(migrationUtils, epubCfi, true, true)
                            // A null start throws here; the per-mark catch logs it and skips only
                            // this mark.
                            userMarks.add(createMigratedUserMark(userMark, startPos!!, null))
                        }
                } else {
                        val start = findReadingPosition(
                            migrationUtils,
                            userMark.startMarker!!,
                            true
                        )
                        val end =
                            findReadingPosition(migrationUtils, userMark.endMarker!!, false)
                        Timber.d("transformOldUserMarksToNew: $start : $end")
                        if (start != null && end != null) {
                            // todo if end chapter on diff page than start
                            if (start.chapterIndex > end.chapterIndex) {
                                // we always want start to be less than end
                                start.chapterIndex = end.chapterIndex
                                start.offsetValue = migrationUtils.parseCfiOffset(userMark.startMarker!!)
                            }
                            userMarks.add(createMigratedUserMark(userMark, start, end))
                        } else {
                            Timber.d(
                                "Couldn't migrate: ${userMark.startMarker} or ${userMark.endMarker}"
                            )
                        }
                    }


                } catch (e: Exception) {
                    Timber.e(e, "transformOldUserMarksToNew: Failed")
                }


            } catch (e: Exception) {
                Timber.e(e, "transformOldUserMarksToNew: Failed")
            }


            // Success is posted even after an outer failure, carrying whatever converted before
            // it, possibly an empty list.
            userMarksLiveData.postValue(UCResultWrapper.success(userMarks))

        }
    }

    private fun createMigratedUserMark(
        userMark: UserMarkDomainModel<String>,
        startPos: ReadingPosition,
        endPos: ReadingPosition?
    ): UserMarkDomainModel<ReadingPosition> {

        // Migrated marks get id 0L; bookmarks pass a null end position, and every other field is
        // copied from the old mark.
        return UserMarkDomainModel(
            0L,
            userMark.markType,
            startPos,
            endPos,
            userMark.noteText,
            userMark.snippetText,
            userMark.chapterTitle,
            userMark.createdAt,
            userMark.bookIdValue,
        )
    }

    /**
     * convertAdobePosition yields a chapter index and a character offset; a null pair or chapter
     * -1 returns null. The chapter's elements are walked in order, and the last TextCharsElement
     * whose charOffset is below the target gives the element index and its length. Start positions
     * always use 0 as the last value; end positions use that length.
     */
    private fun findReadingPosition(
        migrationUtils: CfiMigrationUtils,
        epubCfi: String,
        isStart: Boolean,
        includeElements: Boolean = false
    ): ReadingPosition? {
        val pair = migrationUtils.convertAdobePosition(
            bookView.bookModel.Book.path, epubCfi,
            bookView.bookModel.fileParagraphsList
        )
        val textModel = bookView.bookModel.textModel
        if (pair != null) {
            val endChapter = pair.first!!
            if (endChapter != -1) {
                val endOffset = pair.second!!
                val endCursor = TextPageCursor(textModel, endChapter)
                val endPageCount = endCursor.count
                var endCharOffset = 0
                var endParagraphIndex = 0
                var paddingCount = 0
                var endWordIndex = 0
                for (index in 0 until endPageCount) {
                    val element = endCursor.getElement(index)
                    if (element is TextCharsElement) {
                        if (includeElements) {
                            val original =
                                String(element.Data, element.offset, element.length)
                            // With includeElements, the gap between an element's UTF-8 byte length
                            // and its char length is added up and taken off the target. Example:
                            // "café" is 4 chars and 5 bytes, so the target drops by 1.
                            endCharOffset += Utf8.encodedLength(original) - element.length
                        }
                        // Example: target 100, all ASCII, elements at charOffset 0, 40, 90 and 120
                        // choose the element at 90 and stop at 120.
                        if (element.charOffset < endOffset - endCharOffset) {
                            endParagraphIndex = index
                            endWordIndex = element.length
                        } else break
                    }
                }
                return ReadingPosition(endCursor.chapterIndex, endParagraphIndex, if(isStart)paddingCount else endWordIndex)
            }
        }

        return null
    }

    private fun createBookFileInfo(): EpubCfiMapper {
        // Only the first value of each fileParagraphsList pair is passed on, in list order, with
        // the book path.
        val sectionsList = bookView.bookModel.fileParagraphsList
        val sectionsListAllData = ArrayList<String>()
        for (section in sectionsList)
            sectionsListAllData.add(section.first!!)
        return EpubCfiMapper(bookView.bookModel.Book.path, sectionsListAllData)
    }

    override fun onViewModelCleared() {
        // Cancelling uiContext also cancels parentJob and every coroutine launched with it.
        marksJob?.cancel()
        uiContext.cancel()
    }
}
