package reader.data;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import app.importer.ImportListener;
import conversions.ContentInfo;
import conversions.ContentRef;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Members returning Object with a trailing Continuation are Kotlin suspending functions seen from
 * Java.
 */
public interface ReaderDataSource {
    int getBookCount() throws BaseUCException;

    int countMatching(@NonNull() String[] filter) throws BaseUCException;

    /**
     * Returns the ContentRef directly, or the coroutine suspension marker, in which case the
     * ContentRef arrives later through $completion.
     */
    @Nullable()
    Object importFile(@NonNull() String filePath,
                      @NonNull() ImportListener importListener,
                      @NonNull() Continuation<? super ContentRef> $completion)
            throws BaseUCException;

    @Nullable()
    Object getContentInfo(@NonNull() ContentRef contentRef,
                          @NonNull() Continuation<? super ContentInfo> $completion)
            throws BaseUCException;

    /**
     * Completes with Unit, so it yields no value to the caller beyond completion or an exception.
     */
    @Nullable()
    Object getReadingProgress(@NonNull() ContentRef contentRef,
                              @NonNull() Continuation<? super Unit> $completion)
            throws BaseUCException;

    @Nullable()
    Object updateReadingProgress(@NonNull() String readerId,
                                 @NonNull() String note,
                                 @NonNull() String params,
                                 @NonNull() ImportListener importListener,
                                 @NonNull() Continuation<? super Unit> $completion)
            throws BaseUCException;
}
