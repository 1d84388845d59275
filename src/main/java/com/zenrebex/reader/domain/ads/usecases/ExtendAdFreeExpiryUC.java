/*
 * Moves the stored ad-free expiry forward by a day count read from AppConfig. doExecute delegates
 * to extendAdFreeExpiry, which reads both values, adds the days in milliseconds and writes the sum
 * back to UserPreferences; the result is always null.
 */
package com.zenrebex.reader.domain.ads.usecases;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import app.callbacks.AppConfig;
import app.callbacks.UserPreferences;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ExtendAdFreeExpiryUC extends SafeUseCase<Void, Void> {


    private final AppConfig remoteConfig;
    private final UserPreferences prefsRepo;

    @Inject
    public ExtendAdFreeExpiryUC(AppConfig remoteConfig, UserPreferences prefsRepo) {
        this.remoteConfig = remoteConfig;
        this.prefsRepo = prefsRepo;
    }

    private void extendAdFreeExpiry() {
        long extendAdFreeInDay = remoteConfig.getExtendAdFreeDays();

        final long currentExpiryTime = prefsRepo.getAdFreeExpiryTime();
        // The days are added to the stored expiry, not to the current time; e.g. an expiry of
        // 1,000,000 ms plus 2 days gives 1,000,000 + 172,800,000 = 173,800,000.
        final long extendedTime = currentExpiryTime +
                TimeUnit.DAYS.toMillis(extendAdFreeInDay);

        prefsRepo.setAdFreeExpiryTime(extendedTime);
    }

    @NotNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@Nullable Void param) throws UseCaseException {
        extendAdFreeExpiry();
        return null;
    }
}
