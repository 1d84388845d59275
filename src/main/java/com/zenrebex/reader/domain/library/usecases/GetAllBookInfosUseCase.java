/*
 * Package-private disk-type use case that returns the book infos the BookInfoRepository yields
 * through getAllBookInfos, with no user filter or sort applied here.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.List;

import javax.inject.Inject;

import repository.BookInfoRepository;

class GetAllBookInfosUseCase extends SafeUseCase<Void, List<Media365BookInfo>> {
    private final BookInfoRepository bookRepository;

    @Inject
    GetAllBookInfosUseCase(BookInfoRepository bookRepository) {
        this.bookRepository = bookRepository;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public List<Media365BookInfo> doExecute(@Nullable Void input)
            throws UseCaseException {
        // The repository's list is returned as is, so its order, emptiness and mutability are
        // whatever the repository gives.
        return bookRepository.getAllBookInfos();
    }
}
