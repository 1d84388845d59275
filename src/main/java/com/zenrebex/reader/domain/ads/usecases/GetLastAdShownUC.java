/*
 * Returns the last-ad-shown value held by AppConfig. Unlike the other ad use cases here, it
 * extends ExecutableUseCase and overrides execute directly, taking an ErrorHandler that it does
 * not use.
 */
package com.zenrebex.reader.domain.ads.usecases;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import app.callbacks.AppConfig;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.ErrorHandler;
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase;

import javax.inject.Inject;

public class GetLastAdShownUC extends ExecutableUseCase<Void, Long> {


    private AppConfig remoteConfig;

    @Inject
    public GetLastAdShownUC(AppConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }


    @Override
    public Long execute(@Nullable Void param, @Nullable ErrorHandler errorHandler) throws UseCaseException {
        return remoteConfig.getLastAdShown();
    }
}
