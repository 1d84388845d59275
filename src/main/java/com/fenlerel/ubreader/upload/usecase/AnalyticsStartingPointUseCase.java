/*
 * A use case that forwards a starting-point string to the injected event listener's onWarning and
 * returns nothing. The base class runs it according to the NET execution type.
 */
package com.fenlerel.ubreader.upload.usecase;

import androidx.annotation.NonNull;

import app.callbacks.AppEventListener;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AnalyticsStartingPointUseCase extends SafeUseCase<String, Void> {

    private final AppEventListener analyticsProvider;

    @Inject
    AnalyticsStartingPointUseCase(AppEventListener analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @NotNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Void doExecute(@NonNull String startingPoint) throws UseCaseException {
        // Passes the string on unchanged; no check or trimming is done here.
        analyticsProvider.onWarning(startingPoint);
        return null;
    }
}
