/*
 * Synchronous use case that returns the cache size reported by AppConfig. It needs no input and
 * declares DISK as its execution type.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import app.callbacks.AppConfig;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class GetCacheSizeUC extends SafeUseCase<Void, Long> {

    private final AppConfig settingsStore;

    @Inject
    public GetCacheSizeUC(AppConfig settingsStore) {
        this.settingsStore = settingsStore;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Long doExecute(@NonNull Void data) throws UseCaseException {
        // The value is returned as the settings store gives it. No unit conversion happens here,
        // so the unit is whatever getCacheSize uses.
        return settingsStore.getCacheSize();
    }
}
