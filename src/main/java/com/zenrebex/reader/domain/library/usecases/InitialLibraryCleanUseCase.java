/*
 * Performs a one-time library clean-up gated on a preference. It first runs the session-clearing
 * use case, and only if that yields true while the preference says the clean is not done does it
 * call onStop on the listener and record completion. The session result is returned in every case.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import app.callbacks.AppEventListener;
import app.callbacks.UserPreferences;

import javax.inject.Inject;

class InitialLibraryCleanUseCase extends SafeUseCase<Void, Boolean> {
    private final DisabledClearSessionUseCase clearSession;
    private final UserPreferences userSettings;
    private final AppEventListener libraryCleaner;

    @Inject
    public InitialLibraryCleanUseCase(DisabledClearSessionUseCase cleanUp, UserPreferences settings,
                                      AppEventListener libraryCleaner) {
        clearSession = cleanUp;
        userSettings = settings;
        this.libraryCleaner = libraryCleaner;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void input) throws UseCaseException {
        Boolean result = clearSession.execute(null, null);
        if (result && !userSettings.isInitialCleanDone()) {
            // The listener is called before the flag is set. If onStop throws, the preference
            // stays false and the clean-up is attempted again on a later run.
            libraryCleaner.onStop();
            userSettings.setInitialCleanPerformed(true);
        }

        return result;
    }
}
