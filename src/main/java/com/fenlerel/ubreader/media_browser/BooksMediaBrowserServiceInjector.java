/*
 * Fills the two injected fields of BooksMediaBrowserService. It holds one provider per field, and
 * injectMembers takes one instance from each and assigns it. The static inject methods each set a
 * single field and are what injectMembers calls, so a field can also be set on its own.
 */
package com.fenlerel.ubreader.media_browser;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import browser.BrowserViewModel;

@QualifierMetadata
@DaggerGenerated
public final class BooksMediaBrowserServiceInjector implements MembersInjector<BooksMediaBrowserService> {
    /**
     * Each provider is asked only when injectMembers runs, so every injection gets whatever
     * instance the provider supplies at that moment.
     */
    private final Provider<BrowserViewModel> browserVmProvider;
    private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

    public BooksMediaBrowserServiceInjector(Provider<BrowserViewModel> browserVmProvider, Provider<LoggedUserViewModel> loggedUserViewModelProvider) {
        this.browserVmProvider = browserVmProvider;
        this.loggedUserViewModelProvider = loggedUserViewModelProvider;
    }

    /**
     * Works the same as the constructor and takes the providers in the same order.
     */
    public static MembersInjector<BooksMediaBrowserService> create(Provider<BrowserViewModel> browserVmProvider, Provider<LoggedUserViewModel> loggedUserViewModelProvider) {
        return new BooksMediaBrowserServiceInjector(browserVmProvider, loggedUserViewModelProvider);
    }

    @Override
    public void injectMembers(BooksMediaBrowserService instance) {
        injectBrowserVm(instance, this.browserVmProvider.get());
        injectLoggedUserViewModel(instance, this.loggedUserViewModelProvider.get());
    }

    /**
     * The annotation names the exact field written. The direct assignment works because that field
     * is package-private in the same package.
     */
    @InjectedFieldSignature("com.fenlerel.ubreader.media_browser.BooksMediaBrowserService.browserVm")
    public static void injectBrowserVm(BooksMediaBrowserService instance, BrowserViewModel browserVm) {
        instance.browserVm = browserVm;
    }

    @InjectedFieldSignature("com.fenlerel.ubreader.media_browser.BooksMediaBrowserService.loggedUserViewModel")
    public static void injectLoggedUserViewModel(BooksMediaBrowserService instance, LoggedUserViewModel loggedUserViewModel) {
        instance.loggedUserViewModel = loggedUserViewModel;
    }
}
