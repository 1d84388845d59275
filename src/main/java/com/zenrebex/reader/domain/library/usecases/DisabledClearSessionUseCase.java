/*
 * Session-clearing step that InitialLibraryCleanUseCase injects and runs before its one-time
 * clean-up. It is declared as a disk-type task and ignores its Void input, and doExecute yields a
 * constant, so the value it hands back never varies between runs.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

import signin.UserSessionRepository;

public class DisabledClearSessionUseCase extends SafeUseCase<Void, Boolean> {
    private final UserSessionRepository sessionRepository;

    @Inject
    DisabledClearSessionUseCase(UserSessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void input) throws UseCaseException {
        // Session clearing is disabled; always reports that nothing was cleared.
        return false;
    }
}
