package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppConfig;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

/**
 * Takes an integer id and returns AppConfig.isUpdateAvailable for it. This class itself removes nothing.
 */
public class DeleteBookByIdUseCase extends SafeUseCase<Integer, Boolean>{

    private final AppConfig repository;

    @Inject
    public DeleteBookByIdUseCase(AppConfig repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Integer data) throws UseCaseException {
        // A null id is passed straight through to isUpdateAvailable without a check.
        return repository.isUpdateAvailable(data);
    }

}
