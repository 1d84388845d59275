/*
 * Returns AppConfig.isInterstitialEnabled() as the use case result, ignoring the parameter;
 * getExecutionType reports DISK to the SafeUseCase base.
 */
package com.zenrebex.reader.domain.ads.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppConfig;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class IsInterstitialEnabledUC extends SafeUseCase<Void, Boolean> {

    /**
     * Set once by the injected constructor and read only in doExecute.
     */
    private AppConfig remoteConfig;

    @Inject
    public IsInterstitialEnabledUC(AppConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void param) throws UseCaseException {
        // No default applies here; the value is passed through unchanged.
        return remoteConfig.isInterstitialEnabled();
    }
}
