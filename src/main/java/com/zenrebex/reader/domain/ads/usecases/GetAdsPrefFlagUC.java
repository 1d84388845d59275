/*
 * Reads the ads preference flag from UserPreferences and returns it as the use case result,
 * ignoring its parameter; getExecutionType reports DISK to the SafeUseCase base.
 */
package com.zenrebex.reader.domain.ads.usecases;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import app.callbacks.UserPreferences;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class GetAdsPrefFlagUC extends SafeUseCase<Void, Boolean> {


    private final UserPreferences prefsRepo;

    @Inject
    public GetAdsPrefFlagUC(UserPreferences prefsRepo) {
        this.prefsRepo = prefsRepo;
    }

    @NotNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Boolean doExecute(@Nullable Void param) throws UseCaseException {
        // The Boolean comes straight from prefsRepo.getAdsPrefFlag(); no default or transformation
        // is applied here.
        return prefsRepo.getAdsPrefFlag();
    }
}
