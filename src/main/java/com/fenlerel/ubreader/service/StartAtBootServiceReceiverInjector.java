/*
 * A Dagger members injector for StartAtBootServiceReceiver. It holds two providers, and
 * injectMembers takes a LoggedUserViewModel and an IsSubscribedViewModel from them and assigns
 * them directly to the receiver's mLoggedUserVM and mIsSubscribedVM fields. create is a static
 * factory that does the same as the constructor. Each static inject method sets one field and can
 * be called on its own. Because fields are written directly from this class, they must stay
 * visible to the package.
 */
package com.fenlerel.ubreader.service;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class StartAtBootServiceReceiverInjector implements MembersInjector<StartAtBootServiceReceiver> {
    private final Provider<IsSubscribedViewModel> isSubscribedVMProvider;
    private final Provider<LoggedUserViewModel> loggedUserVMProvider;

    /**
     * Parameters come in the order logged-user provider, then subscribed provider, and create
     * keeps that order.
     */
    public StartAtBootServiceReceiverInjector(Provider<LoggedUserViewModel> mLoggedUserVMProvider, Provider<IsSubscribedViewModel> mIsSubscribedVMProvider) {
        this.loggedUserVMProvider = mLoggedUserVMProvider;
        this.isSubscribedVMProvider = mIsSubscribedVMProvider;
    }

    public static MembersInjector<StartAtBootServiceReceiver> create(Provider<LoggedUserViewModel> mLoggedUserVMProvider, Provider<IsSubscribedViewModel> mIsSubscribedVMProvider) {
        return new StartAtBootServiceReceiverInjector(mLoggedUserVMProvider, mIsSubscribedVMProvider);
    }

    /**
     * Records the fully qualified field this method writes. Renaming the field in the receiver
     * without updating this string breaks that link.
     */
    @InjectedFieldSignature("com.fenlerel.ubreader.service.StartAtBootServiceReceiver.mIsSubscribedVM")
    public static void injectMIsSubscribedVM(StartAtBootServiceReceiver startAtBootServiceReceiver, IsSubscribedViewModel mIsSubscribedVM) {
        startAtBootServiceReceiver.mIsSubscribedVM = mIsSubscribedVM;
    }

    @InjectedFieldSignature("com.fenlerel.ubreader.service.StartAtBootServiceReceiver.mLoggedUserVM")
    public static void injectMLoggedUserVM(StartAtBootServiceReceiver startAtBootServiceReceiver, LoggedUserViewModel loggedUserViewModel) {
        startAtBootServiceReceiver.mLoggedUserVM = loggedUserViewModel;
    }

    @Override
    public void injectMembers(StartAtBootServiceReceiver startAtBootServiceReceiver) {
        // get is called on each injection, so whether each receiver shares a view model instance
        // depends on the scope behind the provider. Nothing is null-checked, and a null from a
        // provider is assigned as is.
        injectMLoggedUserVM(startAtBootServiceReceiver, loggedUserVMProvider.get());
        injectMIsSubscribedVM(startAtBootServiceReceiver, isSubscribedVMProvider.get());
    }
}
