/*
 * Fills five fields of a SupportAndFeedbackActivity from five providers. injectMembers first sets
 * the consent view model through ConsentActivityMembersInjector and the storage and covers
 * directories through BaseActivityMembersInjector. It then sets the activity's own dispatching
 * injector and logged-user view model through the static methods here. Passing the instance to the
 * other two injectors means SupportAndFeedbackActivity must be assignable to the types their
 * methods accept. create is a static factory that does the same as the constructor.
 */
package com.fenlerel.ubreader.ui.settings;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * The qualifier list is empty, so the two String providers are told apart only by where they sit
 * among the constructor arguments.
 */
@DaggerGenerated
@QualifierMetadata
public final class SupportAndFeedbackActivityMembersInjector implements MembersInjector<SupportAndFeedbackActivity> {
    private final Provider<ConsentViewModel> viewModelProvider;

    /**
     * Supplies the path written by injectStorageDir.
     */
    private final Provider<String> storageDirProvider;

    /**
     * Also a Provider<String>: swapping it with storageDirProvider in a constructor call would
     * still compile but would put each directory in the other's field.
     */
    private final Provider<String> coversDirProvider;

    private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

    private final Provider<LoggedUserViewModel> userViewModelProvider;

    public SupportAndFeedbackActivityMembersInjector(
            Provider<ConsentViewModel> viewModelProvider,
            Provider<String> storageDirProvider,
            Provider<String> coversDirProvider,
            Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
            Provider<LoggedUserViewModel> userViewModelProvider) {
        this.viewModelProvider = viewModelProvider;
        this.storageDirProvider = storageDirProvider;
        this.coversDirProvider = coversDirProvider;
        this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
        this.userViewModelProvider = userViewModelProvider;
    }

    @Override
    public void injectMembers(SupportAndFeedbackActivity instance) {
        // Fields reached through the other injectors are set before this class's own two fields.
        ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
        BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
        BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
        injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
        injectUserViewModel(instance, userViewModelProvider.get());
    }

    public static MembersInjector<SupportAndFeedbackActivity> create(
            Provider<ConsentViewModel> viewModelProvider,
            Provider<String> storageDirProvider,
            Provider<String> coversDirProvider,
            Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
            Provider<LoggedUserViewModel> userViewModelProvider) {
        return new SupportAndFeedbackActivityMembersInjector(
                viewModelProvider,
                storageDirProvider,
                coversDirProvider,
                dispatchingActivityInjectorProvider,
                userViewModelProvider);
    }

    /**
     * Writes straight into the activity's field, so that field must be visible from this package.
     */
    @InjectedFieldSignature("com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity.dispatchingActivityInjector")
    public static void injectDispatchingActivityInjector(
            SupportAndFeedbackActivity instance,
            DispatchingAndroidInjector<Object> dispatchingActivityInjector) {
        instance.dispatchingActivityInjector = dispatchingActivityInjector;
    }

    @InjectedFieldSignature("com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity.userViewModel")
    public static void injectUserViewModel(
            SupportAndFeedbackActivity instance, LoggedUserViewModel userViewModel) {
        instance.userViewModel = userViewModel;
    }
}
