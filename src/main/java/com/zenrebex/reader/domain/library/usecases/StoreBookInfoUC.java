/*
 * Stores a book info as an upsert. It first tries updateBookInfo, falls back to insertBookInfo
 * only when no row changed, and returns true in both cases.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import repository.BookInfoRepository;

import javax.inject.Inject;

public class StoreBookInfoUC extends SafeUseCase<Media365BookInfo, Boolean> {

    private final BookInfoRepository bookInfoRepository;

    @Inject
    StoreBookInfoUC(BookInfoRepository bookInfoRepository) {
        this.bookInfoRepository = bookInfoRepository;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@NonNull Media365BookInfo data) throws UseCaseException {

        // insert the book only when no existing row was updated
        if (bookInfoRepository.updateBookInfo(data) <= 0) bookInfoRepository.insertBookInfo(data);
        return true;
    }
}
