/*
 * Fills the injected fields of UploadBookSelectActivity from nine providers stored at
 * construction. injectMembers takes one value from each provider per call and hands the values on
 * in a fixed order. First come the consent view model and the base activity's storage and covers
 * directories. Next come the file-import layer's books directory, covers directory, dispatching
 * injector and view-model factory. Last, the two static setters here fill the activity's own
 * baseUrl and mLoggedUserVM. The qualifier metadata lists javax.inject.Named because baseUrl is a
 * named String.
 */
package com.fenlerel.ubreader.upload;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class UploadBookSelectActivity_MembersInjector implements MembersInjector<UploadBookSelectActivity> {
    private final Provider<consent.ConsentViewModel> viewModelProvider;
    /**
     * Five providers have type String: storage, covers, local books, second covers and base URL.
     * Only argument position tells them apart, so create and the constructor must receive them in
     * exactly this order.
     */
    private final Provider<String> storageDirProvider;
    private final Provider<String> coversDirProvider;
    private final Provider<String> localBooksDirProvider;
    /**
     * Supplies the covers directory for the file-import layer, a field set apart from the base
     * activity's covers directory filled from coversDirProvider.
     */
    private final Provider<String> coversDirProvider2;
    private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<String> baseUrlProvider;
    private final Provider<LoggedUserViewModel> mLoggedUserVMProvider;

    public UploadBookSelectActivity_MembersInjector(Provider<consent.ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider, Provider<String> coversDirProvider, Provider<String> localBooksDirProvider, Provider<String> coversDirProvider2, Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<String> baseUrlProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
        this.viewModelProvider = viewModelProvider;
        this.storageDirProvider = storageDirProvider;
        this.coversDirProvider = coversDirProvider;
        this.localBooksDirProvider = localBooksDirProvider;
        this.coversDirProvider2 = coversDirProvider2;
        this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.mLoggedUserVMProvider = mLoggedUserVMProvider;
    }

    public static MembersInjector<UploadBookSelectActivity> create(Provider<consent.ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider, Provider<String> coversDirProvider, Provider<String> localBooksDirProvider, Provider<String> coversDirProvider2, Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<String> baseUrlProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
        return new UploadBookSelectActivity_MembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, localBooksDirProvider, coversDirProvider2, dispatchingActivityInjectorProvider, mViewModelFactoryProvider, baseUrlProvider, mLoggedUserVMProvider);
    }

    @Named("baseUrl")
    @InjectedFieldSignature("com.fenlerel.ubreader.upload.UploadBookSelectActivity.baseUrl")
    public static void injectBaseUrl(UploadBookSelectActivity instance, String baseUrl) {
        // Assigns the field directly, so baseUrl must stay non-private and reachable from this
        // package.
        instance.baseUrl = baseUrl;
    }

    @InjectedFieldSignature("com.fenlerel.ubreader.upload.UploadBookSelectActivity.mLoggedUserVM")
    public static void injectMLoggedUserVM(UploadBookSelectActivity instance, LoggedUserViewModel mLoggedUserVM) {
        instance.mLoggedUserVM = mLoggedUserVM;
    }

    @Override
    public void injectMembers(UploadBookSelectActivity instance) {
        // get() is called on every provider for each injection, so a provider that creates new
        // objects gives each injected activity a fresh value.
        com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector.injectViewModel(instance, this.viewModelProvider.get());
        BaseActivityMembersInjector.injectStorageDir(instance, this.storageDirProvider.get());
        BaseActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider.get());
        BaseFileImportActivityMembersInjector.injectLocalBooksDir(instance, this.localBooksDirProvider.get());
        BaseFileImportActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider2.get());
        BaseFileImportActivityMembersInjector.injectDispatchingActivityInjector(instance, this.dispatchingActivityInjectorProvider.get());
        BaseFileImportActivityMembersInjector.injectViewModelFactory(instance, this.mViewModelFactoryProvider.get());
        injectBaseUrl(instance, this.baseUrlProvider.get());
        // Runs last, after every inherited field is filled.
        injectMLoggedUserVM(instance, this.mLoggedUserVMProvider.get());
    }
}
