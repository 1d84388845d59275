/*
 * Disk-type use case that reports whether storage is empty by returning the injected AppConfig's
 * isStorageEmpty result unchanged; its Void input is ignored.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import app.callbacks.AppConfig;

import javax.inject.Inject;

public class StorageEmptyCheckUseCase extends SafeUseCase<Void, Boolean> {
    private final AppConfig storageManager;

    @Inject
    public StorageEmptyCheckUseCase(AppConfig storageManager) {
        this.storageManager = storageManager;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@NonNull Void input) throws UseCaseException {
        // The config is queried afresh on every run, and this class caches nothing.
        return storageManager.isStorageEmpty();
    }
}
