/*
 * Fills the injected fields of UploadBookDetailsActivity from six providers stored at
 * construction. The static create factory and the constructor take the providers in the same
 * order. injectMembers later pulls one value from each provider and passes it to the static
 * setters of the consent, base activity and book-details injectors, then sets the activity's own
 * view model through injectMViewModel. No state is kept between calls beyond the stored providers.
 */
package com.fenlerel.ubreader.upload;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.upload.viewmodels.BookUploadViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.details.BookDetailsActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class UploadBookDetailsActivity_MembersInjector implements MembersInjector<UploadBookDetailsActivity> {
    private final Provider<consent.ConsentViewModel> viewModelProvider;
    /**
     * Both directory providers have type String, so only their argument position tells them apart;
     * swapping them in create or the constructor would silently swap the storage and covers paths.
     */
    private final Provider<String> storageDirProvider;
    private final Provider<String> coversDirProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;
    private final Provider<BookUploadViewModel> mViewModelProvider;

    public UploadBookDetailsActivity_MembersInjector(Provider<consent.ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider, Provider<String> coversDirProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<LoggedUserViewModel> loggedUserViewModelProvider, Provider<BookUploadViewModel> mViewModelProvider) {
        this.viewModelProvider = viewModelProvider;
        this.storageDirProvider = storageDirProvider;
        this.coversDirProvider = coversDirProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.loggedUserViewModelProvider = loggedUserViewModelProvider;
        this.mViewModelProvider = mViewModelProvider;
    }

    /**
     * Passes its arguments straight to the constructor in the same order, so callers must follow
     * that order too.
     */
    public static MembersInjector<UploadBookDetailsActivity> create(Provider<consent.ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider, Provider<String> coversDirProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<LoggedUserViewModel> loggedUserViewModelProvider, Provider<BookUploadViewModel> mViewModelProvider) {
        return new UploadBookDetailsActivity_MembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, mViewModelFactoryProvider, loggedUserViewModelProvider, mViewModelProvider);
    }

    /**
     * The signature annotation records the field written, UploadBookDetailsActivity.viewModel,
     * which differs from the method name.
     */
    @InjectedFieldSignature("com.fenlerel.ubreader.upload.UploadBookDetailsActivity.viewModel")
    public static void injectMViewModel(UploadBookDetailsActivity instance, BookUploadViewModel mViewModel) {
        // This assigns the field directly, so viewModel must stay non-private and reachable from
        // this package.
        instance.viewModel = mViewModel;
    }

    @Override
    public void injectMembers(UploadBookDetailsActivity instance) {
        // Fields are injected from the topmost superclass down: consent, base activity, book
        // details, then this activity's own viewModel. Every provider's get() is called on each
        // injection.
        com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector.injectViewModel(instance, this.viewModelProvider.get());
        BaseActivityMembersInjector.injectStorageDir(instance, this.storageDirProvider.get());
        BaseActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider.get());
        // The factory and the logged-user view model go to book-details fields through that
        // layer's own setters, not through fields of this class.
        BookDetailsActivityMembersInjector.injectViewModelFactory(instance, this.mViewModelFactoryProvider.get());
        BookDetailsActivityMembersInjector.injectLoggedUserViewModel(instance, this.loggedUserViewModelProvider.get());
        // Runs last, so the activity's own view model is set after every inherited field is
        // already filled.
        injectMViewModel(instance, this.mViewModelProvider.get());
    }
}
