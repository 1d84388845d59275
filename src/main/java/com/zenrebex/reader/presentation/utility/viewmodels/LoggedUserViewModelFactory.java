/*
 * Dagger factory for LoggedUserViewModel. It keeps three providers and, on each get(), passes one
 * instance from each to the ViewModel's constructor. Unlike the other factories here, the
 * executors provider comes last, matching that constructor's order.
 */
package com.zenrebex.reader.presentation.utility.viewmodels;

import com.zenrebex.reader.domain.library.usecases.ObserveUserUseCase;
import com.zenrebex.reader.domain.signin.usecases.UpdateUserUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class LoggedUserViewModelFactory implements Factory<LoggedUserViewModel> {
    private final Provider<ObserveUserUseCase> getLoggedUserUCProvider;

    private final Provider<UpdateUserUC> getUserInfoUCProvider;

    private final Provider<AppExecutors> executorsProvider;

    /**
     * Providers are only stored here; none is called until get().
     */
    public LoggedUserViewModelFactory(Provider<ObserveUserUseCase> getLoggedUserUCProvider,
                                      Provider<UpdateUserUC> mGetUserInfoUCProvider,
                                      Provider<AppExecutors> executorsProvider) {
        this.getLoggedUserUCProvider = getLoggedUserUCProvider;
        this.getUserInfoUCProvider = mGetUserInfoUCProvider;
        this.executorsProvider = executorsProvider;
    }

    public static LoggedUserViewModelFactory create(Provider<ObserveUserUseCase> getLoggedUserUCProvider,
                                                    Provider<UpdateUserUC> mGetUserInfoUCProvider,
                                                    Provider<AppExecutors> executorsProvider) {
        return new LoggedUserViewModelFactory(getLoggedUserUCProvider, mGetUserInfoUCProvider, executorsProvider);
    }

    /**
     * Argument order must match the ViewModel constructor: the observe-user use case, the
     * update-user use case, then executors.
     */
    public static LoggedUserViewModel newInstance(ObserveUserUseCase getLoggedUserUC,
                                                  UpdateUserUC mGetUserInfoUC,
                                                  AppExecutors executors) {
        return new LoggedUserViewModel(getLoggedUserUC, mGetUserInfoUC, executors);
    }

    /**
     * Always builds a new instance; the AppScope in the metadata is not applied by this method.
     */
    @Override
    public LoggedUserViewModel get() {
        return newInstance(getLoggedUserUCProvider.get(), getUserInfoUCProvider.get(), executorsProvider.get());
    }
}
