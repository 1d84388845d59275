/*
 * Loads every book info through GetAllBookInfosUseCase and runs ResetBookInfoUseCase on each one
 * in list order, on the disk execution type. It returns nothing.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.List;

import javax.inject.Inject;

class ForEachBookInfoUseCase extends SafeUseCase<Void, Void> {

    private final GetAllBookInfosUseCase loadBookInfosUseCase;
    private final ResetBookInfoUseCase resetBookInfoUseCase;

    /**
     * Package-private constructor, so it is reached through the factory within this package.
     */
    @Inject
    ForEachBookInfoUseCase(GetAllBookInfosUseCase loadBookInfosUseCase,
                           ResetBookInfoUseCase resetBookInfoUseCase) {
        this.loadBookInfosUseCase = loadBookInfosUseCase;
        this.resetBookInfoUseCase = resetBookInfoUseCase;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@Nullable Void data) throws UseCaseException {
        List<Media365BookInfo> bookInfoList = loadBookInfosUseCase.doExecute(null);

        // An empty list does nothing. If a reset throws, the loop stops: books after that one are
        // left as they were, while earlier ones stay reset.
        for (Media365BookInfo bookInfo : bookInfoList) {
            resetBookInfoUseCase.doExecute(bookInfo);
        }

        return null;
    }
}
