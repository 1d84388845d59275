/*
 * Reads the native ad beginning and repeat intervals from AppConfig and packs them into a
 * NativeAdInterval. The parameter is unused, and getExecutionType reports DISK.
 */
package com.zenrebex.reader.domain.ads.usecases;

import androidx.annotation.NonNull;

import app.callbacks.AppConfig;

import com.zenrebex.reader.domain.ads.usecases.requests.NativeAdInterval;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class GetNativeAdIntervalUC extends SafeUseCase<Void, NativeAdInterval> {


    private final AppConfig remoteConfig;

    @Inject
    public GetNativeAdIntervalUC(AppConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }


    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public NativeAdInterval doExecute(@NonNull Void param) throws UseCaseException {
        // Both values are cast to int before construction, and NativeAdInterval receives the
        // beginning interval first and the repeat interval second; config values 3 and 5 give
        // NativeAdInterval(3, 5).
        int beginningInterval = (int) remoteConfig.getNativeAdBeginningInterval();
        int repeatInterval = (int) remoteConfig.getNativeAdRepeatInterval();
        return new NativeAdInterval(beginningInterval, repeatInterval);
    }
}
