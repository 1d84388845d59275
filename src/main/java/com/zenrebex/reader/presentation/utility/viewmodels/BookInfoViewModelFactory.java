/*
 * Dagger factory for BookInfoViewModel with five providers, one for each constructor argument.
 * Each get() resolves all of them and constructs a new ViewModel. Its ScopeMetadata names no
 * scope, and nothing here caches the result.
 */
package com.zenrebex.reader.presentation.utility.viewmodels;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import com.zenrebex.reader.domain.library.usecases.GetBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.ReloadBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.UpdateBookInfoUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoViewModelFactory implements Factory<BookInfoViewModel> {
    /**
     * Held as providers, so no dependency is created until get() is called.
     */
    private final Provider<AppExecutors> executorsProvider;

    private final Provider<UpdateBookInfoUseCase> updateSettingsUCProvider;

    private final Provider<GetBookInfoUC> bookInfoUCProvider;

    private final Provider<ReloadBookInfoUC> updateUserUCProvider;

    private final Provider<ClearSessionUseCase> userInfoUCProvider;

    /**
     * Parameter order follows the ViewModel constructor: executors, settings update, book info,
     * user reload, then the ClearSessionUseCase provider.
     */
    public BookInfoViewModelFactory(Provider<AppExecutors> executorsProvider,
                                    Provider<UpdateBookInfoUseCase> updateSettingsUCProvider,
                                    Provider<GetBookInfoUC> bookInfoUCProvider,
                                    Provider<ReloadBookInfoUC> updateUserUCProvider,
                                    Provider<ClearSessionUseCase> userInfoUCProvider) {
        this.executorsProvider = executorsProvider;
        this.updateSettingsUCProvider = updateSettingsUCProvider;
        this.bookInfoUCProvider = bookInfoUCProvider;
        this.updateUserUCProvider = updateUserUCProvider;
        this.userInfoUCProvider = userInfoUCProvider;
    }

    /**
     * Static form of the constructor with the same argument order.
     */
    public static BookInfoViewModelFactory create(Provider<AppExecutors> executorsProvider,
                                                  Provider<UpdateBookInfoUseCase> updateSettingsUCProvider,
                                                  Provider<GetBookInfoUC> bookInfoUCProvider,
                                                  Provider<ReloadBookInfoUC> updateUserUCProvider,
                                                  Provider<ClearSessionUseCase> userInfoUCProvider) {
        return new BookInfoViewModelFactory(executorsProvider, updateSettingsUCProvider, bookInfoUCProvider, updateUserUCProvider, userInfoUCProvider);
    }

    /**
     * Can call the protected constructor because this factory sits in the ViewModel's package.
     */
    public static BookInfoViewModel newInstance(AppExecutors executors, UpdateBookInfoUseCase updateSettingsUC, GetBookInfoUC bookInfoUC, ReloadBookInfoUC updateUserUC, ClearSessionUseCase userInfoUC) {
        return new BookInfoViewModel(executors, updateSettingsUC, bookInfoUC, updateUserUC, userInfoUC);
    }

    /**
     * Pulls a value from every provider on each call and returns a new ViewModel, never a cached
     * one.
     */
    @Override
    public BookInfoViewModel get() {
        return newInstance(executorsProvider.get(), updateSettingsUCProvider.get(), bookInfoUCProvider.get(), updateUserUCProvider.get(), userInfoUCProvider.get());
    }
}
