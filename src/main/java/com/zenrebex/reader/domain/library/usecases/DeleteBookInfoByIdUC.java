/*
 * Use case that takes a book id, passes it to the injected AppEventListener's onProgress callback
 * and returns no value. It declares the NET execution type to the SafeUseCase machinery.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import app.callbacks.AppEventListener;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class DeleteBookInfoByIdUC extends SafeUseCase<Long, Void> {

    private final AppEventListener remoteBookInfoService;

    @Inject
    public DeleteBookInfoByIdUC(AppEventListener remoteBookInfoService) {
        this.remoteBookInfoService = remoteBookInfoService;
    }

    @Override
    public @NotNull BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Void doExecute(final @NonNull Long id) throws UseCaseException {
        // The id is forwarded unchanged; the NonNull annotation is not enforced at run time.
        remoteBookInfoService.onProgress(id);
        return null;
    }
}
