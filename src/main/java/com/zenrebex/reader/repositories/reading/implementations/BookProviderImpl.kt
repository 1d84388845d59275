/*
 * Serves rendered book pages and their overlays to the reader engine by combining a page data
 * source with a stored-marks repository. Each public call forwards to the data source and rewraps
 * any RepositoryException as BaseUCException. Page requests go through buildPage, which clamps the
 * index into range, renders or reuses a cached bitmap, and attaches sentences, search highlights,
 * bookmark state and user-mark paths. getAndChangePage also starts a background preload of the
 * neighbouring pages and records the returned page as current. pageCount is shared by clamping and
 * preloading and is set only by getCurrentPageIndex, so that call must come before any page
 * request or buildPage throws.
 */
package com.zenrebex.reader.repositories.reading.implementations

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import com.zenrebex.reader.datasources.reading.PageDataSource
import app.domain.model.BookPositioning
import app.domain.model.MarkedText
import app.domain.model.ReaderItem
import app.domain.model.ReadingAction
import app.domain.model.TextSelection
import app.reader.engine.BookEngine
import app.repository.BookRepository
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.reading.models.BookPageDM
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.domain.reading.models.SentenceDM
import com.zenrebex.reader.domain.reading.usecases.UpdateAvailableSizeUseCase
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException
import jalsanex.BookPositioning as BookPositioningRepo
import jalsanex.UserMarkRepoModel
import transformers.RepoModelTransformers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal class BookProviderImpl @Inject constructor(
    private val bookReadingDS: PageDataSource,
    private val bookInfoLocalStorage: BookRepository,
) : BookEngine {
    companion object {
        private const val DEFAULT_OFFSET_X = 0.0f
        private const val DEFAULT_OFFSET_Y = 0.0f
        private const val DEFAULT_SCALE = 1.0f
    }

    /**
     * Bitmaps are cached by page index, and only for pages at the default offset and scale; the
     * config sets a memory cache size percent of 0.25.
     */
    private val cacheConfig = ImageCache.Config().apply {
        setMemCacheSizePercent(0.25f)
    }
    private val pageCache = ImageCache(cacheConfig)
    /**
     * Stays zero until getCurrentPageIndex runs. While it is zero buildPage refuses to render, and
     * preloadPagesForIndex uses it as the upper bound.
     */
    private var pageCount: Int = 0

    override fun close() {
        try {
            bookReadingDS.close()
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override suspend fun searchBook(
        searchString: String,
    ): Flow<SearchResultModel> {
        // The flow is cold, so the search runs only when a collector collects it. A
        // RepositoryException thrown while searching or mapping reaches that collector as
        // BaseUCException.
        return flow {
            try {
                bookReadingDS.search(searchString)
                    .collect { item ->
                        emit(RepoModelTransformers.toSearchResultModel(item))
                    }
            } catch (e: RepositoryException) {
                throw BaseUCException(e)
            }
        }
    }

    override fun getPageCount(): Int {
        return try {
            // Reports the data source's current page index plus one, so current page 4 gives 5;
            // the pageCount field is neither read nor changed here.
            bookReadingDS.getCurrentPage() + 1
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getTableOfContents(): List<ReaderItem> {
        return try {
            val tocItems = bookReadingDS.getDocumentTableOfContents()
            RepoModelTransformers.toTocItemModels(tocItems)
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getSelection(pageIndex: Int, startPoint: PointF, endPoint: PointF): TextSelection? {
        return try {
            RepoModelTransformers.toReadingStatsModel(bookReadingDS.getWordSelection(pageIndex, startPoint, endPoint))
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override suspend fun clearSearchHighlights() {
        try {
            // Only the data source is cleared; cached page bitmaps are left as they are.
            bookReadingDS.clear()
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getCurrentPageIndex(): Int {
        return try {
            // Stores the data source's page count in pageCount for clamping and preloading, then
            // returns it.
            pageCount = bookReadingDS.getPageCount()
            pageCount
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getPage(size: UpdateAvailableSizeUseCase.AvailableHeightWidthDM?): BookPageDM {
        return try {
            // A null size throws BaseUCException directly, and the catch below does not intercept
            // it because it only handles RepositoryException.
            size ?: throw BaseUCException("Can not update image size with null object")

            Timber.d("updatePageSize($size) -> starting -> clearCache")
            // Cached bitmaps were rendered at the previous size, so the cache is emptied before
            // the new size is applied. Both happen under the lock that preloading renders and
            // stores under, so no page rendered at the previous size is stored after the clear.
            synchronized(pageCache) {
                pageCache.clear()

                bookReadingDS.setAvailableSize(RepoModelTransformers.toAvailableSizeRepo(size))
            }

            // Re-renders the current page at the new size, which also refills the neighbour cache
            // in the background.
            loadPageAt(bookReadingDS.getCurrentPage())
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    @Throws(RepositoryException::class)
    private suspend fun preloadPagesForIndex(index: Int) {
        withContext(Dispatchers.IO) {
            // Render the neighbouring pages into the cache ahead of time, under the lock that a
            // page size change clears the cache under
            synchronized(pageCache) {
                // Only the two neighbours are rendered, each at the default offset and scale, and
                // pages already cached are skipped. For example, index 0 with pageCount 5 renders
                // page 1 only.
                for (pageIndex in intArrayOf(index - 1, index + 1)) {
                    if (pageIndex < 0 || pageIndex >= pageCount || pageCache[pageIndex] != null) continue
                    val position = BookPositioning(pageIndex, DEFAULT_OFFSET_X, DEFAULT_OFFSET_Y, DEFAULT_SCALE)
                    pageCache.put(pageIndex, bookReadingDS.getPageBitmap(RepoModelTransformers.toBookPositioningRepo(position)))
                }
            }
        }
    }

    override fun getSentenceHighlightPath(index: Int, sentenceDM: SentenceDM): Path? {
        return try {
            // Paths are produced only for the page the data source holds as current; any other
            // index gives null.
            if (index == bookReadingDS.getCurrentPage()) {
                bookReadingDS.getSentencePath(RepoModelTransformers.toSentenceRepo(sentenceDM))
            } else {
                null
            }
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getPageAt(data: BookPositioning): BookPageDM = try {
        getAndChangePage(data)
    } catch (e: RepositoryException) {
        throw BaseUCException(e)
    }

    override fun getLinkAt(data: BookPositioning, tapPosition: PointF): ReadingAction? {
        return try {
            RepoModelTransformers.toReadingLocationModel(bookReadingDS.resolveTap(RepoModelTransformers.toBookPositioningRepo(data), tapPosition))
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getFirstPage(): BookPageDM {
        return try {
            // Loads the page before the current one and makes it current; at page 0 the clamp in
            // buildPage keeps page 0.
            loadPageAt(bookReadingDS.getCurrentPage() - 1)
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getLastPage(): BookPageDM {
        return try {
            // Loads the page after the current one and makes it current; on the last page the
            // clamp keeps it there.
            loadPageAt(bookReadingDS.getCurrentPage() + 1)
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override fun getNextPage(data: BookPositioning): BookPageDM {
        return try {
            // Builds the requested page at its own offset and scale, without preloading neighbours
            // or changing the current page.
            buildPage(data)
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    private fun loadPageAt(index: Int): BookPageDM {
        return getAndChangePage(BookPositioning(index, DEFAULT_OFFSET_X, DEFAULT_OFFSET_Y, DEFAULT_SCALE))
    }

    private fun getAndChangePage(
        data: BookPositioning
    ): BookPageDM {
        // Errors from the fire-and-forget preload, including RepositoryException, are only logged
        // and never reach the caller.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Timber.e(exception)
        }
        // The preload runs concurrently with buildPage below and receives the unclamped index, so
        // an index of -1 still preloads page 0.
        GlobalScope.launch(exceptionHandler) {
            preloadPagesForIndex(data.pageIndex)
        }
        val page = buildPage(data)
        // The current page is set to the clamped number taken from the built page, not to the
        // requested one.
        bookReadingDS.setCurrentPage(page.pageNum)

        return page
    }

    private fun buildPage(data: BookPositioning): BookPageDM {
        if (pageCount == 0) throw BaseUCException("Document does not have pages")
        val index = when {
            data.pageIndex < 0 -> 0
            data.pageIndex >= pageCount -> pageCount - 1
            else -> data.pageIndex
        }

        // An out-of-range index recurses once with the clamped index and the same offset and
        // scale; with pageCount 10, index 12 becomes 9.
        if (index != data.pageIndex) return buildPage(BookPositioning(index, data.x, data.y, data.scale))

        var bitmap: Bitmap? = null
        // Only untransformed renders are cached, so zoomed or panned bitmaps never replace the
        // default ones shared with preloading.
        val useCache = shouldUseCache(data)
        if (useCache) bitmap = pageCache[data.pageIndex]

        val bookPositioningRepo = RepoModelTransformers.toBookPositioningRepo(data)

        if (bitmap == null) {
            bitmap = bookReadingDS.getPageBitmap(bookPositioningRepo)
            if (useCache) pageCache.put(data.pageIndex, bitmap)
        }

        // Sentences are extracted only at the identity transform; any offset or scale yields an
        // empty list.
        val sentences =
            if (isIdentityTransform(data)) RepoModelTransformers.toSentenceModels(bookReadingDS.getSentences(bookPositioningRepo)) else emptyList()
        // The data source's page highlights are what fills searchResultsPaths.
        val pageLinks = bookReadingDS.getPageHighlights(bookPositioningRepo)
        val marks = getMarksForPage(data.pageIndex)

        return BookPageDM(
            pageNum = data.pageIndex,
            pageBitmap = bitmap,
            sentences = sentences,
            searchResultsPaths = pageLinks,
            isBookmarked = hasBookmark(marks),
            markedTexts = buildUserMarks(bookPositioningRepo, marks),
        )
    }

    /**
     * Builds user marks with their paths and points.
     *
     * @return list of user marks with paths and points
     */
    private fun buildUserMarks(position: BookPositioningRepo, marks: List<UserMarkRepoModel>): List<MarkedText> {
        val markedTexts = mutableListOf<MarkedText>()
        for (mark in marks) {
            // Bookmarks have no text range here; they only set isBookmarked in buildPage.
            if (mark.userMarkType == UserMarkType.BOOKMARK) continue

            // Every non-bookmark mark must have an endPosition. A null one throws
            // NullPointerException, which the RepositoryException handlers in the callers do not
            // catch.
            val markPathModel = bookReadingDS.getRangeSelection(position, mark.startPosition, mark.endPosition!!)

            markedTexts.add(
                MarkedText(
                    mark.userMarkId,
                    mark.userMarkType,
                    markPathModel.path,
                    markPathModel.startPoint,
                    markPathModel.endPoint,
                ),
            )
        }
        return markedTexts
    }

    private fun getMarksForPage(pageIndex: Int): List<UserMarkRepoModel> {
        // Marks are looked up by the open document's id together with the page index.
        return bookInfoLocalStorage.getBookmarks(bookReadingDS.getDocumentId(), pageIndex)
    }

    private fun shouldUseCache(data: BookPositioning): Boolean {
        return isIdentityTransform(data)
    }

    private fun hasBookmark(marks: List<UserMarkRepoModel>): Boolean {
        return marks.any { mark ->
            mark.userMarkType == UserMarkType.BOOKMARK
        }
    }

    private fun isIdentityTransform(data: BookPositioning): Boolean {
        // Compares the floats exactly against 0, 0 and 1, so any nonzero offset, or any scale
        // other than 1, counts as transformed.
        return data.x == DEFAULT_OFFSET_X && data.y == DEFAULT_OFFSET_Y && data.scale == DEFAULT_SCALE
    }
}
