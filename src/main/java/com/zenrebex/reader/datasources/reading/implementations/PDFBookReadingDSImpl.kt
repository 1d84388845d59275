/*
 * Serves one PDF document as page-based reading data: it renders page bitmaps, extracts page text,
 * and turns text offsets and screen points into selection paths, word spans, sentences, search
 * snippets, highlights and link targets. All geometry depends on viewWidth and viewHeight.
 * setAvailableSize updates them and pageBounds and empties the text cache, so text requested
 * afterwards is laid out for the new size. Page text comes from an LRU cache keyed by
 * BookPositioning, which is filled by getPageText or as a side effect of renderBitmap. A search
 * stores match offsets per page in pageMatches next to searchQuery, getPageHighlights reads both
 * later, and clear resets them.
 */
package com.zenrebex.reader.datasources.reading.implementations

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.util.LruCache
import com.zenrebex.common.enums.ReadingActionType
import com.zenrebex.reader.datasources.reading.PageDataSource
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import com.fenlerel.pdf.PDFDocument
import com.fenlerel.pdf.PDFEnvironment
import com.fenlerel.pdf.PDFError
import com.fenlerel.pdf.PDFMatrix
import com.fenlerel.pdf.PDFOutline
import com.fenlerel.pdf.PDFPage
import com.fenlerel.pdf.PDFPoint
import com.fenlerel.pdf.PDFQuadrilateral
import com.fenlerel.pdf.PDFText
import com.fenlerel.pdf.actions.PDFActionGoTo
import com.fenlerel.pdf.actions.PDFActionGoToRemote
import com.fenlerel.pdf.actions.PDFActionURI
import com.fenlerel.pdf.annotation.LinkAnnotation
import app.di.scope.ReceiverScope
import app.repo.model.TocItemRepoModel
import jalsanex.AvailableHeightWidth
import jalsanex.BookPositioning
import jalsanex.ReadingLocationRepoModel
import jalsanex.ReadingStatsRepoModel
import jalsanex.SearchResult
import jalsanex.SentenceRepoModel
import jalsanex.TextSelection
import java.text.BreakIterator
import java.util.LinkedList
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow

/**
 * touchTolerance is a distance in view pixels; resolveTap converts it into page content units
 * before hit-testing annotations.
 */
@ReceiverScope
internal class PDFBookReadingDSImpl @Inject constructor(
        app: Application,
        @Named("ReadingDocumentPath") filePath: String,
        @Named("ReadingDocumentId") private val documentId: Long,
        @Named("touchTolerance") val touchTolerance: Float) : PageDataSource {

    private val resources: Resources = app.resources
    /**
     * Converts 30 density-independent units into pixels, for example 90 px at density 3, and
     * removes them from the initial view height.
     */
    private val bottomPadding = (30 * resources.displayMetrics.density).toInt()
    /**
     * Stays at Int.MIN_VALUE until setCurrentPage or setAvailableSize runs; getSentencePath uses
     * this value to pick the page it lays out.
     */
    private var currentPage: Int = Int.MIN_VALUE
    private val environment = PDFEnvironment(app, app.cacheDir)
    private val document = PDFDocument.open(environment, filePath)
    private val pageCount = document.pageCount()
    private var viewWidth = resources.displayMetrics.widthPixels
    /**
     * Maps a page index to the start offsets of matches in that page's extracted text. A page gets
     * an entry only when it has at least one match, and search empties the map before scanning.
     */
    private val pageMatches = mutableMapOf<Int, MutableList<Int>>()

    private var searchQuery: String? = null
    private var viewHeight = resources.displayMetrics.heightPixels - bottomPadding
    /**
     * The view rectangle in pixels that selection and highlight quads are clipped to;
     * setAvailableSize changes it in place.
     */
    private val pageBounds = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
    /**
     * A single scratch path that every selection rebuilds from reset; callers receive copies, so
     * later selections don't change paths already returned.
     */
    private val selectionPath = Path()

    /**
     * Holds at most 7 loaded page texts, so repeated selections, highlights and sentence queries
     * on nearby pages don't reload content.
     */
    private val pageCache: LruCache<BookPositioning, PDFText> = LruCache(7)

    override fun getCurrentPage(): Int {
        return currentPage
    }

    override fun close() {
        document.close()
    }

    override fun getDocumentId(): Long {
        return documentId
    }

    override fun getPageCount(): Int {
        return pageCount
    }

    override fun getDocumentTableOfContents(): List<TocItemRepoModel> {
        try {
            // keep expanding all items until no further item gets expanded
            val repoModels = mutableListOf<TocItemRepoModel>()
            val outline = PDFOutline(document)
            var needProcess = true
            // Each for-range is fixed when a pass starts, so items that appear during a pass are
            // only reached in the next pass; the loop ends after a pass in which no item went from
            // collapsed to expanded.
            while (needProcess) {
                needProcess = false
                for (i in 0 until outline.count()) {
                    val wasExpanded = outline[i].isExpanded
                    outline[i].isExpanded = true
                    if (!wasExpanded && outline[i].isExpanded) {
                        needProcess = true
                    }
                }
            }
            // Entries whose action is a GoTo carry its target page; any other action, or no
            // action, gets page -1.
            for (i in 0 until outline.count()) {
                repoModels.add(
                        if (outline[i].action is PDFActionGoTo)
                            TocItemRepoModel(
                                    outline[i].text(),
                                    outline[i].nestingLevel(),
                                    (outline[i].action as PDFActionGoTo).getPage(document)
                            )
                        else
                            TocItemRepoModel(
                                    outline[i].text(),
                                    outline[i].nestingLevel(), -1
                            )
                )
            }

            return repoModels
        } catch (pdfError: PDFError) {
            throw BaseRepoException(pdfError)
        }
    }

    override suspend fun search(searchString: String): Flow<SearchResult> {
        // The flow is cold: searchQuery and the stored matches are reset only when it is
        // collected, not when search is called. Pages are then scanned in index order.
        return flow {
            searchQuery = searchString
            pageMatches.clear()
            (0 until pageCount).asFlow().collect { pageIndex ->
                searchPage(this@flow, pageIndex, searchString)
            }
        }
    }

    override suspend fun clear() {
        searchQuery = null
        pageMatches.clear()
    }

    override fun setCurrentPage(page: Int) {
        currentPage = page
    }

    @Throws(BaseRepoException::class)
    override fun setAvailableSize(availableSize: AvailableHeightWidth) {
        // Cached text was laid out for the old size, so the cache must be emptied together with
        // the size change; the current page comes from the same object.
        viewWidth = availableSize.availableWidth
        viewHeight = availableSize.availableHeight
        pageBounds.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        pageCache.evictAll()
        currentPage = availableSize.currentPage
    }

    /**
     * These four helpers give the axis-aligned bounding box of a quad, which may be rotated or
     * skewed.
     */
    private fun minX(quadrilateral: PDFQuadrilateral): Float =
            min(min(quadrilateral.x1, quadrilateral.x2), min(quadrilateral.x3, quadrilateral.x4))

    private fun maxX(quadrilateral: PDFQuadrilateral): Float =
            max(max(quadrilateral.x1, quadrilateral.x2), max(quadrilateral.x3, quadrilateral.x4))

    private fun minY(quadrilateral: PDFQuadrilateral): Float =
            min(min(quadrilateral.y1, quadrilateral.y2), min(quadrilateral.y3, quadrilateral.y4))

    private fun maxY(quadrilateral: PDFQuadrilateral): Float =
            max(max(quadrilateral.y1, quadrilateral.y2), max(quadrilateral.y3, quadrilateral.y4))

    /**
     * Walks the cursor's quads in order and appends each one, clipped to pageBounds, to the shared
     * path. It also tracks the top-most corner (ties go to the left-most) and the bottom-most
     * corner (ties go to the right-most). With no quads, minPoint stays at Float.MAX_VALUE and
     * maxPoint at (0,0).
     */
    private fun buildSelection(quadCount: Int, text: PDFText): TextSelection {
        selectionPath.reset()
        val minPoint = PointF(Float.MAX_VALUE, Float.MAX_VALUE)
        val maxPoint = PointF(0f, 0f)
        var lastQuadrilateral: PDFQuadrilateral? = null
        for (i in 0 until quadCount) {
            val quadrilateral: PDFQuadrilateral = text.getQuadrilateral(i)

            val minX = minX(quadrilateral)
            val minY = minY(quadrilateral)
            val maxX = maxX(quadrilateral)
            val maxY = maxY(quadrilateral)

            // For example, quads (10,20)-(50,30) and (60,20)-(90,30) give minPoint (10,20) and
            // maxPoint (90,30), because both share a top y and the smaller x wins.
            if (minY < minPoint.y || (minY == minPoint.y && minX < minPoint.x)) {
                minPoint.set(minX, minY)
            }
            if (maxY > maxPoint.y || (maxY == maxPoint.y && maxX > maxPoint.x)) {
                maxPoint.set(maxX, maxY)
            }
            var needIntersection = true

            if (lastQuadrilateral != null) {
                val lastMaxX = maxX(lastQuadrilateral)
                val lastMinY = minY(lastQuadrilateral)
                val lastMaxY = maxY(lastQuadrilateral)

                // stretch a quad on the same line back to the end of the previous one
                if (lastMaxX < minX && (minY == lastMinY || maxY == lastMaxY)) {
                    // Only a quad with a vertical left edge (x1 == x4) is stretched. If the
                    // previous quad ends at 50 and this one starts at 60, both left corners move
                    // to 50 and the gap is closed; the clipper is then told to skip the
                    // intersection step.
                    if (quadrilateral.x1 == quadrilateral.x4) {
                        quadrilateral.x1 = lastMaxX
                        quadrilateral.x4 = lastMaxX
                        needIntersection = false
                    }
                }
            }

            PdfQuadClipper.clipQuadToPathOpt(selectionPath, quadrilateral, pageBounds, needIntersection)
            // The stored quad is the stretched one, so the next gap check measures from its right
            // edge, which stretching leaves unchanged.
            lastQuadrilateral = quadrilateral
        }
        return TextSelection(
                Path(selectionPath),
                minPoint,
                maxPoint)
    }

    @Throws(BaseRepoException::class)
    override fun getPageBitmap(data: BookPositioning): Bitmap {
        try {
            // An out-of-range index is rejected before any page is opened, and only PDFError is
            // rewrapped below, together with the document's open state.
            if (data.pageIndex < 0 || data.pageIndex >= pageCount) {
                throw BaseRepoException("Invalid PageIndex: " + data.pageIndex + "; having TotalPageCount: " + pageCount)
            }

            return renderBitmap(data)
        } catch (pdfError: PDFError) {
            throw BaseRepoException(pdfError.message + " <-> PDFDoc.isOpen()=" + document.isOpen, pdfError)
        }
    }

    override fun getRangeSelection(data: BookPositioning, startPosition: String, endPosition: String): TextSelection {
        try {
            // Each position string is parsed as the integer after its first ';', so "12;345" gives
            // offset 345. Only PDFError is wrapped here; a malformed string fails with the parsing
            // exception.
            return selectRange(data,
                    startPosition.split(";")[1].toInt(),
                    endPosition.split(";")[1].toInt())
        } catch (er: PDFError) {
            throw BaseRepoException(er)
        }
    }

    private fun selectRange(pageData: BookPositioning, startOffset: Int, endOffset: Int): TextSelection {
        selectionPath.reset()
        val pageText = getPageText(pageData)
        // The first call places the cursor at the start; the second, with true, extends it to the
        // end, so quadrilaterals() covers that range.
        pageText.setCursor(startOffset, false)
        pageText.setCursor(endOffset, true)
        val quadCount = pageText.quadrilaterals()

        return buildSelection(quadCount, pageText)
    }

    override fun getWordSelection(pageIndex: Int, startPoint: PointF, endPoint: PointF): ReadingStatsRepoModel? {
        try {
            selectionPath.reset()
            // Offsets are resolved on the unzoomed, unpanned layout from toPageData, so the points
            // must be in that coordinate space.
            val pageData = toPageData(pageIndex)
            val pageText = getPageText(pageData)
            val x = pageText.getTextOffset(startPoint.x, startPoint.y, false)
            val y = pageText.getTextOffset(endPoint.x, endPoint.y, false)
            // The span is built the same way whatever order the points are in; offsets 40 and 12
            // give start 12 and end 40. A negative offset means a point hit no text, and the
            // result is null.
            val startOffset = min(x, y)
            val endOffset = max(x, y)
            if (startOffset < 0 || endOffset < 0) {
                return null
            }

            val startWord = pageText.getWord(startOffset)
            val endWord = pageText.getWord(endOffset)

            // The span runs from the start of the earlier word to the end of the later word.
            return if (startWord != null && endWord != null) {
                return buildWordSpan(
                        pageText,
                        startWord.start,
                        endWord.end)
            } else {
                null
            }
        } catch (er: PDFError) {
            throw BaseRepoException(er)
        }
    }

    /**
     * Returns null when the range yields no quads. Otherwise it pairs the selection path with the
     * text of the span and with boxes around the first and last quads.
     */
    private fun buildWordSpan(text: PDFText, startOffset: Int, endOffset: Int): ReadingStatsRepoModel? {
        text.setCursor(startOffset, false)
        text.setCursor(endOffset, true)
        val quadCount = text.quadrilaterals()
        if (quadCount <= 0) {
            return null
        }
        val selectionResult = buildSelection(quadCount, text)

        // If extraction returns nothing, the word text falls back to an empty string rather than
        // null.
        val wordText = text.extractText(startOffset, endOffset, null) ?: ""

        val startQuad = text.getQuadrilateral(0)
        // The end boxes are the bounding boxes of the first and last quads, narrowed by 2 px on
        // each side horizontally.
        val startBoxRect = RectF(
                minX(startQuad) + 2f,
                minY(startQuad),
                maxX(startQuad) - 2f,
                maxY(startQuad)
        )
        val endQuad = text.getQuadrilateral(quadCount - 1)
        val endBoxRect = RectF(
                minX(endQuad) + 2f,
                minY(endQuad),
                maxX(endQuad) - 2f,
                maxY(endQuad)
        )
        return ReadingStatsRepoModel(
                startBoxRect,
                startOffset,
                endBoxRect,
                endOffset,
                selectionResult.path,
                wordText
        )
    }

    override fun resolveTap(data: BookPositioning, tapPosition: PointF): ReadingLocationRepoModel? {
        try {
            val page = openPage(data.pageIndex)
            val matrix = createPageMatrix(page, data)
            // Inverting the page matrix maps the tap from view pixels into page content
            // coordinates.
            matrix.invert()
            val pagePoint = PDFPoint(tapPosition.x, tapPosition.y)
            pagePoint.convert(matrix)
            // drop the translation so only the scale applies to the tolerance
            matrix.e = 0.0f
            matrix.f = 0.0f
            val pdfPoint = PDFPoint()
            // The tolerance goes through the same inverse without translation, so its length is in
            // content units; at a combined scale of 2, a 20 px tolerance becomes 10 units.
            pdfPoint.x = touchTolerance
            pdfPoint.convert(matrix)
            val annotation = page.getAnnotationByPt(pagePoint.x, pagePoint.y, pdfPoint.len())
                    ?: return null

            // Only link annotations resolve. A GoTo gives a page, GoToRemote gives its url when
            // that is non-null, a URI action gives its uri, and anything else gives null.
            if (annotation is LinkAnnotation) {
                val action = annotation.action
                return if (action is PDFActionGoTo) {
                    ReadingLocationRepoModel(ReadingActionType.GO_TO_PAGE, action.getPage(document))
                } else if (action is PDFActionGoToRemote) {
                    val url = action.url
                    return if (url != null) ReadingLocationRepoModel(ReadingActionType.GO_TO_LINK, null, url, null) else
                        null
                } else if (action is PDFActionURI) {
                    ReadingLocationRepoModel(ReadingActionType.GO_TO_URI, null, null, action.uri)
                } else {
                    null
                }
            }
            return null

        } catch (e: PDFError) {
            throw BaseRepoException(e)
        }
    }

    override fun getPageHighlights(data: BookPositioning): List<Path> {
        try {
            val result = mutableListOf<Path>()
            // A local name shadows the field here; it holds the stored match offsets for this
            // page, or null if the page had none.
            val pageMatches = pageMatches[data.pageIndex]
            val pageText = getPageText(data)
            // The non-empty query check guards the !! below. Without a search, or for a page with
            // no match, an empty list is returned, though the page text is still loaded into the
            // cache.
            if (pageMatches != null && !TextUtils.isEmpty(searchQuery)) {
                for (match in pageMatches) {
                    val path = Path()
                    // Offsets found in the text extracted by searchPage are reused as cursor
                    // positions; each match covers the query's length and becomes one separate
                    // path.
                    pageText.setCursor(match, false)
                    pageText.setCursor((match + searchQuery!!.length), true)
                    val quadCount: Int = pageText.quadrilaterals()
                    for (i in 0 until quadCount) {
                        val quad: PDFQuadrilateral = pageText.getQuadrilateral(i)
                        PdfQuadClipper.clipQuadToPath(path, quad, pageBounds)
                    }
                    result.add(path)
                }
            }
            return result
        } catch (e: PDFError) {
            throw BaseRepoException(e)
        }
    }

    override fun getSentences(data: BookPositioning): List<SentenceRepoModel> {
        try {
            val pageText = getPageText(data)
            return splitSentences(pageText)
        } catch (e: PDFError) {
            throw BaseRepoException(e)
        }
    }

    override fun getSentencePath(sentence: SentenceRepoModel): Path {
        try {
            val start = sentence.startPosition
            val end = sentence.endPosition
            // The sentence is laid out on currentPage at scale 1, so it has to come from
            // getSentences on that same page for the offsets to line up.
            val selection = selectRange(toPageData(currentPage), start, end)
            return selection.path
        } catch (e: PDFError) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Sentence offsets index into the extracted page text, and the same offsets are later passed
     * to selectRange.
     */
    private fun splitSentences(text: PDFText): MutableList<SentenceRepoModel> {
        val result = mutableListOf<SentenceRepoModel>()

        val sentenceIterator = BreakIterator.getSentenceInstance()
        val pageText: String = text.extractText(0, text.length(), null)
        sentenceIterator.setText(pageText)

        var start = sentenceIterator.first()
        var end = sentenceIterator.next()
        while (end != BreakIterator.DONE) {
            var realStart = start
            var realEnd = end

            // Whitespace is trimmed from both ends of each sentence, and spans that hold only
            // whitespace are skipped. For "Hi.  Ok." the spans [0,5) and [5,8) give "Hi." at 0..3
            // and "Ok." at 5..8.
            while (realStart < realEnd && pageText[realStart].isWhitespace()) {
                realStart++
            }

            while (realEnd > realStart && pageText[realEnd - 1].isWhitespace()) {
                realEnd--
            }

            if (realStart < realEnd) {
                result.add(
                        SentenceRepoModel(
                                pageText.substring(realStart, realEnd),
                                realStart,
                                realEnd
                        ))
            }

            start = end
            end = sentenceIterator.next()

        }

        return result
    }

    private suspend fun searchPage(collector: FlowCollector<SearchResult>, pageIndex: Int, searchString: String) {
        val pageData = toPageData(pageIndex)
        val pageText = getPageText(pageData)
        val text = pageText.extractText(0, pageText.length(), null)
        val matches = findMatches(
                text,
                searchString
        )
        // Matches are stored before the cancellation check, so highlights still work for pages
        // already scanned when collection stops.
        matches?.let {
            pageMatches[pageIndex] = matches
        }

        if (coroutineContext.isActive) {
            matches?.let {
                for (match in it) {
                    // A snippet starts up to 50 chars before the match and runs for the query
                    // length plus 250 chars. A match at 120 with a 5-char query takes chars 70 to
                    // 325, capped at the text length; a match at 10 starts at 0.
                    val prefixOffset = max(match - 50, 0)

                    val textSubString = text.substring(prefixOffset, min(prefixOffset + searchString.length + 250, text.length))
                    if (coroutineContext.isActive) {
                        // The result carries a one-based page number first and a zero-based page
                        // index second.
                        collector.emit(SearchResult(pageIndex + 1, pageIndex, textSubString))
                    }
                }
            }

        } else {
            return
        }
    }

    /**
     * Scales to fit inside the available area while keeping the aspect ratio. For example, a
     * 600x800 page in 1080x1800 gives scale = min(1.8, 2.25) = 1.8 and a size of 1080x1440.
     */
    private fun fitSize(width: Float, height: Float, availableWidth: Float, availableHeight: Float): Pair<Float, Float> {
        val scale = min(availableWidth / width, availableHeight / height)
        return Pair(scale * width, scale * height)
    }

    /**
     * Builds the transform from content to view used for rendering and tap mapping. pageData.x and
     * y are added directly as pixel offsets, and pageData.scale multiplies both the fitted size
     * and the centering margin.
     */
    private fun createPageMatrix(page: PDFPage, pageData: BookPositioning): PDFMatrix {
        val fit = fitSize(page.contentSize.width, page.contentSize.height,
                viewWidth.toFloat(),
                viewHeight.toFloat()
        )
        // Centers the fitted page, then applies zoom and pan. With the size above and scale 1, top
        // = (1800 - 1440) / 2 = 180. At scale 2 the margin doubles to 360 before y is
        // added.
        val left = pageData.x + ((viewWidth - fit.first) / 2) * pageData.scale
        val top = pageData.y + ((viewHeight - fit.second) / 2) * pageData.scale
        return page.makeTransformMappingContentToRect(left, top, fit.first * pageData.scale, fit.second * pageData.scale)
    }

    /**
     * Returns null for empty text or when nothing matches. Otherwise it returns ascending start
     * offsets of literal, case-insensitive, non-overlapping matches: "Abab" with "ab" gives [0,
     * 2], and "aaa" with "aa" gives only [0].
     */
    private fun findMatches(text: String, query: String): LinkedList<Int>? {
        if (TextUtils.isEmpty(text)) {
            return null
        }
        var matches: LinkedList<Int>? = null

        val pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(text)

        while (matcher.find()) {
            if (matches == null) {
                matches = LinkedList()
            }
            matches.add(matcher.start())
        }
        return matches
    }

    /**
     * A positioning with no pan and scale 1, which is the layout that text lookups use for offsets
     * and selection.
     */
    private fun toPageData(pageIndex: Int): BookPositioning {
        return BookPositioning(pageIndex, 0f, 0f, 1f)
    }

    private fun openPage(pageIndex: Int): PDFPage {
        // Each call builds a new page object from the document's page id; nothing here reuses it
        // across calls.
        return PDFPage(document, document.getPageId(pageIndex))
    }

    /**
     * The cache key is the positioning only, with no view size: text is loaded with the fitted
     * transform, and setAvailableSize empties the cache.
     */
    private fun getPageText(pageData: BookPositioning): PDFText {
        pageCache.get(pageData)?.run {
            return this
        } ?: run {
            val page = openPage(pageData.pageIndex)
            val pageText = PDFText.create()
            val fit = fitSize(page.contentSize.width, page.contentSize.height,
                    viewWidth.toFloat(),
                    viewHeight.toFloat()
            )
            // The centering matches createPageMatrix at scale 1 with no pan, so text coordinates
            // line up with the unzoomed rendered page.
            val left = (viewWidth - fit.first) / 2
            val top = (viewHeight - fit.second) / 2
            page.loadContent(
                    page.makeTransformMappingContentToRect(left, top, fit.first, fit.second),
                    viewWidth, viewHeight,
                    pageText,
                    1
            )
            pageCache.put(pageData, pageText)
            return pageText
        }
    }

    /**
     * Renders into a bitmap the full size of the view. The text loaded during rendering follows
     * this possibly zoomed and panned matrix and replaces the cache entry for this exact
     * positioning.
     */
    private fun renderBitmap(pageData: BookPositioning): Bitmap {
        val page = openPage(pageData.pageIndex)
        val matrix = createPageMatrix(page, pageData)
        val bitmap = Bitmap.createBitmap(
                viewWidth,
                viewHeight, Bitmap.Config.ARGB_8888)
        val pageText = PDFText.create()
        page.loadContentInBitmap(matrix, bitmap, viewWidth, viewHeight, pageText, 1, false)
        pageCache.put(pageData, pageText)
        return bitmap
    }
}
