package app.reader.engine;

import android.graphics.Path;
import android.graphics.PointF;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.reading.models.BookPageDM;
import com.zenrebex.reader.domain.reading.models.SearchResultModel;
import com.zenrebex.reader.domain.reading.models.SentenceDM;
import com.zenrebex.reader.domain.reading.usecases.GetBookPageUseCase2;

import java.util.List;

import app.domain.model.BookPositioning;
import app.domain.model.ReaderItem;
import app.domain.model.ReadingAction;
import app.domain.model.TextSelection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method reports engine failures only as BaseUCException.
 */
public interface BookEngine {
    int getPageCount() throws BaseUCException;

    int getCurrentPageIndex() throws BaseUCException;

    @NotNull
    BookPageDM getPage(@Nullable GetBookPageUseCase2.AvailableHeightWidthDM size) throws BaseUCException;

    @NotNull
    BookPageDM getPageAt(@NotNull BookPositioning pos) throws BaseUCException;

    @NotNull
    BookPageDM getFirstPage() throws BaseUCException;

    @NotNull
    BookPageDM getLastPage() throws BaseUCException;

    @NotNull
    BookPageDM getNextPage(@NotNull BookPositioning position) throws BaseUCException;

    @NotNull
    List<ReaderItem> getTableOfContents() throws BaseUCException;

    @Nullable
    ReadingAction getLinkAt(@NotNull BookPositioning position, @NotNull PointF point) throws BaseUCException;

    /**
     * Suspending function seen from Java. The Object result is either the coroutine-suspended
     * marker or the Flow itself; when suspended, the Flow arrives through the continuation.
     */
    @Nullable
    Object searchBook(@NotNull String query, @NotNull Continuation<? super Flow<SearchResultModel>> continuation) throws BaseUCException;
    
    @Nullable
    Path getSentenceHighlightPath(int pageIndex, @NotNull SentenceDM sentence) throws BaseUCException;

    /**
     * Suspending in the same way as searchBook, completing with Unit.
     */
    @Nullable
    Object clearSearchHighlights(@NotNull Continuation<? super Unit> continuation) throws BaseUCException;

    void close() throws BaseUCException;

    /**
     * Nullable result; callers must handle the case where no selection is returned for the two
     * points.
     */
    @Nullable
    TextSelection getSelection(int pageIndex, @NotNull PointF startPoint, @NotNull PointF endPoint) throws BaseUCException;
}
