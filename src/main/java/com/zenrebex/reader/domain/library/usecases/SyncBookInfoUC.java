/*
 * Package-private use case whose only work is to ask BookRepository to load a cover for the given
 * BookFileRequest, passing along the optional ErrorHandler. It returns null once that call
 * completes.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.ErrorHandler;
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase;
import app.book.request.BookFileRequest;

class SyncBookInfoUC extends ExecutableUseCase<BookFileRequest, Void> {

    private final BookRepository bookInfoProvider;

    public SyncBookInfoUC(BookRepository bookInfoProvider) {
        this.bookInfoProvider = bookInfoProvider;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Void execute(@NonNull BookFileRequest data, @Nullable ErrorHandler handler) throws UseCaseException {

        // A null handler is passed through as it is, and how errors are reported then is up to
        // loadBookCover.
        bookInfoProvider.loadBookCover(data, handler);
        return null;
    }
}
