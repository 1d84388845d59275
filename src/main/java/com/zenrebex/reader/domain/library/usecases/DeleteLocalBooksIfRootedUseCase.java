/*
 * Runs the initial library clean-up and then deletes local book files through the per-book use
 * case, logging an error-level message first. Deletion happens only if the detector use case and
 * the clean-up both yield true. doExecute returns the clean-up result, not whether deletion
 * happened.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

import timber.log.Timber;

public class DeleteLocalBooksIfRootedUseCase extends SafeUseCase<Void, Boolean> {
    private final InitialLibraryCleanUseCase initialLibraryClean;
    private final ForEachBookInfoUseCase deleteLocalBooks;
    private final PreviewOnlyFlagUC rootDetector;

    @Inject
    DeleteLocalBooksIfRootedUseCase(InitialLibraryCleanUseCase initialLibraryCleanUseCase,
                                    ForEachBookInfoUseCase deleteUseCase,
                                    PreviewOnlyFlagUC detector) {
        this.initialLibraryClean = initialLibraryCleanUseCase;
        this.deleteLocalBooks = deleteUseCase;
        this.rootDetector = detector;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void input) throws UseCaseException {
        Boolean result = initialLibraryClean.execute(null, null);
        boolean cleared = result;
        // The detector is the left operand, so it runs on every call even when cleared is false.
        // Deletion needs both values true; for example, detector true and cleared false skips it.
        if (rootDetector.execute(null, null) && cleared) {
            Timber.e("device is rooted, deleting all local book files");
            deleteLocalBooks.execute(null, null);
        }

        return result;
    }
}
