/*
 * A use case that takes no input, tells the injected event listener to finish and returns nothing.
 * The base class runs it according to the execution type reported here.
 */
package com.fenlerel.ubreader.upload.usecase;

import androidx.annotation.Nullable;

import app.callbacks.AppEventListener;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AnalyticsFlushUseCase extends SafeUseCase<Void, Void> {

    private final AppEventListener analyticsProvider;

    @Inject
    AnalyticsFlushUseCase(AppEventListener analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @NotNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        // Reports NET as the execution type; how that type is scheduled is decided by the base
        // class.
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Void doExecute(@Nullable Void ignored) throws UseCaseException {
        // The Void argument is ignored, and null is the only value a Void result can take.
        analyticsProvider.onFinish();
        return null;
    }
}
