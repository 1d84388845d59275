/*
 * Returns AppConfig.isNativeAdEnabled() as the use case result; getExecutionType reports DISK to
 * the SafeUseCase base.
 */
package com.zenrebex.reader.domain.ads.usecases;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.callbacks.AppConfig;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class IsNativeAdEnabledUC extends SafeUseCase<Void, Boolean> {


    private final AppConfig remoteConfig;

    @Inject
    public IsNativeAdEnabledUC(AppConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @NotNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@NonNull Void param) throws UseCaseException {
        return remoteConfig.isNativeAdEnabled();
    }
}
