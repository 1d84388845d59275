/*
 * Reports whether the app is on its first launch by reading the answer from AppConfig. The input
 * is ignored and may be null.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppConfig;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class IsFirstLaunchUC extends SafeUseCase<Void, Boolean> {

    private final AppConfig settingsStore;

    @Inject
    public IsFirstLaunchUC(AppConfig settingsStore) {
        this.settingsStore = settingsStore;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void data) throws UseCaseException {

        // Nothing is cached here, so each execution asks the settings store again.
        return settingsStore.isFirstLaunch();
    }
}
