/*
 * Disk-type use case that reports free storage as a Double taken directly from the injected
 * AppConfig's getFreeSpace, ignoring its Void input.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import app.callbacks.AppConfig;

import javax.inject.Inject;

public class StorageFreeSpaceUseCase extends SafeUseCase<Void, Double> {
    private final AppConfig storageManager;

    @Inject
    public StorageFreeSpaceUseCase(AppConfig storageManager) {
        this.storageManager = storageManager;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Double doExecute(@NonNull Void input) throws UseCaseException {
        // No unit conversion or rounding happens here, so the unit is whatever getFreeSpace uses.
        // The value is read anew on each run.
        return storageManager.getFreeSpace();
    }
}
