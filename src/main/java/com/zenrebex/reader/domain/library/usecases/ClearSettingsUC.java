package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppConfig;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;

import javax.inject.Inject;

/**
 * Asynchronous use case that clears the stored settings through AppConfig. It takes no input, and
 * its outcome arrives through the callback rather than a return value.
 */
public class ClearSettingsUC extends AsyncUseCase<Void, Void> {

    private final AppConfig settingsStore;

    @Inject
    public ClearSettingsUC(AppConfig settingsStore) {
        this.settingsStore = settingsStore;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public void executeAsync(@Nullable Void data, @NonNull AsyncUseCase.AsyncCallback<Void> callback) {
        // The callback is handed straight to the settings store, which is responsible for invoking
        // it. This method adds no error handling of its own.
        settingsStore.clearSettings(callback);
    }
}
