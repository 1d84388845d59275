/*
 * Answers a yes/no question by running two other use cases in turn on the disk execution type, and
 * returns true only when both of them return true.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class CanOpenLibraryUseCase extends SafeUseCase<Void, Boolean> {

    private final DisabledClearSessionUseCase deviceCheck;
    private final PreviewOnlyFlagUC sessionCheck;

    @Inject
    public CanOpenLibraryUseCase(DisabledClearSessionUseCase deviceCheck,
                                 PreviewOnlyFlagUC sessionCheck) {
        this.deviceCheck = deviceCheck;
        this.sessionCheck = sessionCheck;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void data) throws UseCaseException {
        // The && short-circuits: sessionCheck runs first, and if it returns false, deviceCheck is
        // never called and the result is false. Both are run with a null input.
        return this.sessionCheck.doExecute(null)
                && this.deviceCheck.doExecute(null);
    }
}
