/*
 * Use case that returns a second interstitial ad-unit string from AppConfig, alongside the
 * local-book value that RemoteConfigStringUC reads. It ignores its Void input and declares the
 * DISK execution type.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.callbacks.AppConfig;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class RemoteConfigTokenUC extends SafeUseCase<Void, String> {

    private final AppConfig remoteConfig;

    @Inject
    public RemoteConfigTokenUC(AppConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public @NonNull BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public String doExecute(final @Nullable Void request) throws UseCaseException {
        // The value from AppConfig is returned as is, with no fallback.
        return remoteConfig.getInterstitialAfterMedia365AdUnit();
    }
}
