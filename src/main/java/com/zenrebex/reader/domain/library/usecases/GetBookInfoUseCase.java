/*
 * Requests book info from BookRepository on the network execution type. It passes the
 * BookInfoUserIdRequest through unchanged and returns the repository's result directly.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import app.book.request.BookInfoUserIdRequest;
import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class GetBookInfoUseCase extends SafeUseCase<BookInfoUserIdRequest, Media365BookInfo>{

    private final BookRepository remoteBookInfoSource;

    @Inject
    GetBookInfoUseCase(BookRepository remoteBookInfoSource) {
        this.remoteBookInfoSource = remoteBookInfoSource;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Media365BookInfo doExecute(@NonNull BookInfoUserIdRequest data) throws UseCaseException {
        // No mapping or checks happen here, so any exception or null from the repository reaches
        // the caller as is.
        return remoteBookInfoSource.getBookInfo(data);
    }
}
