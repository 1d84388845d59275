/*
 * Records when the next sync is due. If GetPreferenceFlagUseCase returns true, it adds the
 * configured interval in days to the current time and stores the resulting epoch milliseconds in
 * UserPreferences. Otherwise it changes nothing.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppConfig;
import app.callbacks.UserPreferences;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ScheduleSyncUC extends SafeUseCase<Void, Void> {

    private final AppConfig settingsStore;

    private final GetPreferenceFlagUseCase syncChecker;

    /**
     * Stores the time of the next scheduled sync.
     */
    private final UserPreferences syncTimeStorage;

    @Inject
    public ScheduleSyncUC(
            GetPreferenceFlagUseCase syncChecker,
            AppConfig settingsStore,
            UserPreferences syncTimeStorage) {
        this.syncChecker = syncChecker;
        this.settingsStore = settingsStore;
        this.syncTimeStorage = syncTimeStorage;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@Nullable Void data) throws UseCaseException {

        // The flag use case runs inline with null input. A false result skips scheduling and
        // leaves any earlier stored time untouched.
        if (syncChecker.doExecute(null)) {

            //save the time of the next scheduled sync
            long syncIntervalDays = settingsStore.getSyncIntervalDays();
            // For example, an interval of 7 days adds 7 × 86,400,000 = 604,800,000 ms to the
            // current time. A zero interval stores the current time, and a negative one puts the
            // stored time in the past.
            long nextSyncTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(syncIntervalDays);

            syncTimeStorage.setNextSyncTime(nextSyncTime);
        }

        // Always returns null. The result lives in syncTimeStorage.
        return null;
    }
}
