/*
 * Package-private disk-type use case that returns the total storage size as a Long, read from the
 * injected AppConfig's getTotalSize on each run.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import app.callbacks.AppConfig;

import javax.inject.Inject;

class StorageTotalSizeUseCase extends SafeUseCase<Void, Long> {
    private final AppConfig storageManager;

    @Inject
    StorageTotalSizeUseCase(AppConfig storageManager) {
        this.storageManager = storageManager;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Long doExecute(@NonNull Void input) throws UseCaseException {
        // The value is passed through unchanged, with no caching, unit conversion or range check
        // here.
        return storageManager.getTotalSize();
    }
}
