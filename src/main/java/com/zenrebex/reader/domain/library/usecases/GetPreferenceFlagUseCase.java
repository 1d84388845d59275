/*
 * Reads one boolean flag from UserPreferences on the disk execution type and returns it. The input
 * is ignored, so callers pass null.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.UserPreferences;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

class GetPreferenceFlagUseCase extends SafeUseCase<Void, Boolean> {

    private final UserPreferences preferences;

    @Inject
    public GetPreferenceFlagUseCase(UserPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void data) throws UseCaseException {
        // Nothing is cached, so each call queries the preferences again through isFlagEnabled.
        return this.preferences.isFlagEnabled();
    }
}
