/*
 * Dagger factory for UploadedBooksViewModel. It holds six providers, one for each constructor
 * dependency, and on each get() asks every provider for an instance and passes them in constructor
 * order to a new ViewModel. The factory caches nothing itself; the ActivityScope named in its
 * metadata is not applied by this code.
 */
package com.zenrebex.reader.presentation.upload.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteBookInfoByIdUC;
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUC;
import com.zenrebex.reader.domain.upload.usecases.ExcludedFilesBookListUseCase;
import com.zenrebex.reader.domain.upload.usecases.GetBookSettingsUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
public final class UploadedBooksViewModelFactory implements Factory<UploadedBooksViewModel> {
    /**
     * Set once and never reassigned; each field mirrors one parameter of the ViewModel
     * constructor.
     */
    private final Provider<AppExecutors> executorsProvider;

    /**
     * Supplies the LoggedUserViewModel whose current user state uploadBook reads for the session
     * token.
     */
    private final Provider<LoggedUserViewModel> loggedUserProvider;

    private final Provider<ExcludedFilesBookListUseCase> loadBooksUCProvider;

    private final Provider<GetBookSettingsUC> uploadUCProvider;

    private final Provider<DeleteBookInfoByIdUC> bookSizeUCProvider;

    private final Provider<SaveBookInfoUC> deleteBookUCProvider;

    /**
     * Stores the providers without calling them, so building the factory creates no dependency.
     */
    public UploadedBooksViewModelFactory(Provider<AppExecutors> executorsProvider,
                                         Provider<LoggedUserViewModel> loggedUserProvider,
                                         Provider<ExcludedFilesBookListUseCase> loadBooksUCProvider,
                                         Provider<GetBookSettingsUC> uploadUCProvider,
                                         Provider<DeleteBookInfoByIdUC> bookSizeUCProvider, Provider<SaveBookInfoUC> deleteBookUCProvider) {
        this.executorsProvider = executorsProvider;
        this.loggedUserProvider = loggedUserProvider;
        this.loadBooksUCProvider = loadBooksUCProvider;
        this.uploadUCProvider = uploadUCProvider;
        this.bookSizeUCProvider = bookSizeUCProvider;
        this.deleteBookUCProvider = deleteBookUCProvider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static UploadedBooksViewModelFactory create(Provider<AppExecutors> executorsProvider,
                                                       Provider<LoggedUserViewModel> loggedUserProvider,
                                                       Provider<ExcludedFilesBookListUseCase> loadBooksUCProvider,
                                                       Provider<GetBookSettingsUC> uploadUCProvider,
                                                       Provider<DeleteBookInfoByIdUC> bookSizeUCProvider, Provider<SaveBookInfoUC> deleteBookUCProvider) {
        return new UploadedBooksViewModelFactory(executorsProvider, loggedUserProvider, loadBooksUCProvider, uploadUCProvider, bookSizeUCProvider, deleteBookUCProvider);
    }

    /**
     * Builds the ViewModel straight from ready instances and skips the providers. The constructor
     * it calls runs the book-list use case at once, so each new instance starts a load.
     */
    public static UploadedBooksViewModel newInstance(AppExecutors executors, LoggedUserViewModel loggedUser, ExcludedFilesBookListUseCase loadBooksUC, GetBookSettingsUC uploadUC, DeleteBookInfoByIdUC bookSizeUC, SaveBookInfoUC deleteBookUC) {
        return new UploadedBooksViewModel(executors, loggedUser, loadBooksUC, uploadUC, bookSizeUC, deleteBookUC);
    }

    /**
     * Resolves all six providers in the order the constructor expects and returns a new ViewModel
     * every time.
     */
    @Override
    public UploadedBooksViewModel get() {
        return newInstance(executorsProvider.get(), loggedUserProvider.get(), loadBooksUCProvider.get(), uploadUCProvider.get(), bookSizeUCProvider.get(), deleteBookUCProvider.get());
    }
}
