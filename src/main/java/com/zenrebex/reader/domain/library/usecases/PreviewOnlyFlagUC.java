/*
 * Use case that reads the preview-only flag from AppConfig and returns it as a Boolean. It takes
 * no input and declares the DISK execution type.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.callbacks.AppConfig;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class PreviewOnlyFlagUC extends SafeUseCase<Void, Boolean> {

    private final AppConfig remoteConfig;

    @Inject
    public PreviewOnlyFlagUC(AppConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public @NonNull BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(final @Nullable Void request) throws UseCaseException {
        return remoteConfig.isPreviewOnlyFlagEnabled();
    }
}
