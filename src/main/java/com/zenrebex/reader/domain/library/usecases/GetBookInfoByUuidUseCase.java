/*
 * Fetches one book's info from BookRepository by UUID on the network execution type, and returns
 * whatever the repository returns.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.UUID;

import javax.inject.Inject;

public class GetBookInfoByUuidUseCase extends SafeUseCase<UUID, Media365BookInfo> {

    private final BookRepository remoteBookInfoSource;

    /**
     * Package-private, so code outside this package creates it through Dagger's factory.
     */
    @Inject
    GetBookInfoByUuidUseCase(BookRepository remoteBookInfoSource) {
        this.remoteBookInfoSource = remoteBookInfoSource;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Media365BookInfo doExecute(@NonNull UUID data) throws UseCaseException {
        // The UUID is sent in its standard hyphenated text form from toString(). A null UUID
        // throws NullPointerException here.
        return remoteBookInfoSource.getBookInfoById(data.toString());
    }
}
