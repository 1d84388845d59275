/*
 * Reads one open book for the reading screen: callers address pages by BookPositioning or index,
 * get them back as BookPageDM, and query links, selections and highlights on them, while close
 * ends use of the book. Every method declares BaseUCException, and ReadingComponent supplies it as
 * BookProviderImpl, for PDF documents only.
 */
package app.reader.engine

import android.graphics.Path
import android.graphics.PointF
import app.domain.model.BookPositioning
import app.domain.model.ReaderItem
import app.domain.model.ReadingAction
import app.domain.model.TextSelection
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.reading.models.BookPageDM
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.domain.reading.models.SentenceDM
import com.zenrebex.reader.domain.reading.usecases.UpdateAvailableSizeUseCase
import kotlinx.coroutines.flow.Flow

interface BookEngine {
    @Throws(BaseUCException::class)
    fun getPageCount(): Int

    @Throws(BaseUCException::class)
    fun getCurrentPageIndex(): Int

    /**
     * The size may be null, so an implementation must handle a call without available height and
     * width.
     */
    @Throws(BaseUCException::class)
    fun getPage(size: UpdateAvailableSizeUseCase.AvailableHeightWidthDM?): BookPageDM

    @Throws(BaseUCException::class)
    fun getPageAt(pos: BookPositioning): BookPageDM

    @Throws(BaseUCException::class)
    fun getFirstPage(): BookPageDM

    @Throws(BaseUCException::class)
    fun getLastPage(): BookPageDM

    @Throws(BaseUCException::class)
    fun getNextPage(position: BookPositioning): BookPageDM

    @Throws(BaseUCException::class)
    fun getTableOfContents(): List<ReaderItem>

    /**
     * The result is nullable, so callers must handle a point that carries no action.
     */
    @Throws(BaseUCException::class)
    fun getLinkAt(position: BookPositioning, point: PointF): ReadingAction?

    /**
     * Suspending: the Flow arrives once the search has started.
     */
    @Throws(BaseUCException::class)
    suspend fun searchBook(query: String): Flow<SearchResultModel>

    @Throws(BaseUCException::class)
    fun getSentenceHighlightPath(pageIndex: Int, sentence: SentenceDM): Path?

    @Throws(BaseUCException::class)
    suspend fun clearSearchHighlights()

    @Throws(BaseUCException::class)
    fun close()

    /**
     * Nullable like getLinkAt; the two points bound the selection on the page of the given index.
     */
    @Throws(BaseUCException::class)
    fun getSelection(pageIndex: Int, startPoint: PointF, endPoint: PointF): TextSelection?
}
