/*
 * Wraps a single library use case so callers can trigger it with refresh(), which takes no input
 * and returns nothing.
 */
package com.zenrebex.reader.presentation.utility.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteLocalBooksIfRootedUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import javax.inject.Inject;

import com.zenrebex.reader.common.di.AppScope;

@AppScope
public class RefreshViewModel extends UCExecutorViewModel {
    private final DeleteLocalBooksIfRootedUseCase refreshUC;

    @Inject
    RefreshViewModel(AppExecutors executors, DeleteLocalBooksIfRootedUseCase refreshUC) {
        super(executors);
        this.refreshUC = refreshUC;
    }

    public void refresh() {
        execute(refreshUC);
    }

    @Override
    public void onViewModelCleared() {

    }
}
