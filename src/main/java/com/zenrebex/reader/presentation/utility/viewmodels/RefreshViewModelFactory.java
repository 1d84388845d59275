/*
 * Dagger factory for RefreshViewModel that stores two providers and, on each get(), builds a new
 * ViewModel from their current instances.
 */
package com.zenrebex.reader.presentation.utility.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteLocalBooksIfRootedUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class RefreshViewModelFactory implements Factory<RefreshViewModel> {
    /**
     * Neither provider is called until get(), so creating the factory creates no dependencies.
     */
    private final Provider<AppExecutors> executorsProvider;

    private final Provider<DeleteLocalBooksIfRootedUseCase> refreshUCProvider;

    public RefreshViewModelFactory(Provider<AppExecutors> executorsProvider,
                                   Provider<DeleteLocalBooksIfRootedUseCase> refreshUCProvider) {
        this.executorsProvider = executorsProvider;
        this.refreshUCProvider = refreshUCProvider;
    }

    public static RefreshViewModelFactory create(Provider<AppExecutors> executorsProvider,
                                                 Provider<DeleteLocalBooksIfRootedUseCase> refreshUCProvider) {
        return new RefreshViewModelFactory(executorsProvider, refreshUCProvider);
    }

    /**
     * Sits in RefreshViewModel's package, which lets it reach the package-private constructor.
     */
    public static RefreshViewModel newInstance(AppExecutors executors, DeleteLocalBooksIfRootedUseCase refreshUC) {
        return new RefreshViewModel(executors, refreshUC);
    }

    /**
     * Returns a new ViewModel on every call; the AppScope in the metadata is not applied here.
     */
    @Override
    public RefreshViewModel get() {
        return newInstance(executorsProvider.get(), refreshUCProvider.get());
    }
}
