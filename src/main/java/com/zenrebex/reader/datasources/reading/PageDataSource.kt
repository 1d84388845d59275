/*
 * Contract for a document shown one page at a time: it tracks a current page index, reports the
 * document id, page count and table of contents, and renders a page bitmap for a BookPositioning.
 * It also turns taps, points and positions into selections, highlight outlines and sentences, and
 * gives drawn shapes back as Android Path objects.
 */
package com.zenrebex.reader.datasources.reading

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import app.repo.model.TocItemRepoModel
import jalsanex.AvailableHeightWidth
import jalsanex.BookPositioning
import jalsanex.ReadingLocationRepoModel
import jalsanex.ReadingStatsRepoModel
import jalsanex.SearchResult
import jalsanex.SentenceRepoModel
import jalsanex.TextSelection
import kotlinx.coroutines.flow.Flow

/**
 * An open book read page by page (PDFBookReadingDSImpl): page bitmaps, contents, search,
 * selection, links and sentences of a page.
 */
interface PageDataSource {
    fun getCurrentPage(): Int
    fun setCurrentPage(page: Int)
    fun close()
    fun getDocumentId(): Long
    fun getPageCount(): Int
    fun getDocumentTableOfContents(): List<TocItemRepoModel>
    /**
     * Results arrive as a Flow, so a caller sees matches as they are emitted rather than as one
     * finished list.
     */
    suspend fun search(searchString: String): Flow<SearchResult>
    suspend fun clear()
    fun setAvailableSize(availableSize: AvailableHeightWidth)
    fun getPageBitmap(data: BookPositioning): Bitmap
    fun getRangeSelection(data: BookPositioning, startPosition: String, endPosition: String): TextSelection
    /**
     * Takes a page index and two points rather than a BookPositioning, and its result may be null.
     */
    fun getWordSelection(pageIndex: Int, startPoint: PointF, endPoint: PointF): ReadingStatsRepoModel?
    fun resolveTap(data: BookPositioning, tapPosition: PointF): ReadingLocationRepoModel?
    fun getPageHighlights(data: BookPositioning): List<Path>
    fun getSentences(data: BookPositioning): List<SentenceRepoModel>
    fun getSentencePath(sentence: SentenceRepoModel): Path
}
