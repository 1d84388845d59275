/*
 * Fills the injected fields of an AbstractBookDetailsActivity from five providers: the consent
 * view model, the storage and covers directory strings, the named view model factory and the
 * logged-in user view model. injectMembers takes one value from each provider and passes it to the
 * setter for its field. Inherited fields go through ConsentActivityMembersInjector and
 * BaseActivityMembersInjector, then this class sets the activity's own two fields. The activity's
 * onCreate reads loggedUserViewModel right after injection, so that field must be set by then.
 */
package com.fenlerel.ubreader.details;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class BookDetailsActivityMembersInjector implements MembersInjector<AbstractBookDetailsActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  /**
   * Both String providers have the same type, so only argument position separates the storage
   * directory from the covers directory; swapping them swaps the paths without any error.
   */
  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

  public BookDetailsActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
                                            Provider<String> storageDirProvider,
                                            Provider<String> coversDirProvider,
                                            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
                                            Provider<LoggedUserViewModel> loggedUserViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.loggedUserViewModelProvider = loggedUserViewModelProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor and just wraps them.
   */
  public static MembersInjector<AbstractBookDetailsActivity> create(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<LoggedUserViewModel> loggedUserViewModelProvider) {
    return new BookDetailsActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, mViewModelFactoryProvider, loggedUserViewModelProvider);
  }

  @Override
  public void injectMembers(AbstractBookDetailsActivity instance) {
    // Each call asks every provider anew, so whether two activities share an instance depends on
    // the provider, not on this method.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    injectViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectLoggedUserViewModel(instance, loggedUserViewModelProvider.get());
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.details.AbstractBookDetailsActivity.loggedUserViewModel")
  public static void injectLoggedUserViewModel(AbstractBookDetailsActivity instance,
      LoggedUserViewModel loggedUserViewModel) {
    // Assigns the protected field directly, which works because this class sits in the activity's
    // package.
    instance.loggedUserViewModel = loggedUserViewModel;
  }

  /**
   * The qualifier matches the one on the activity's mViewModelFactory field, so only the factory
   * bound under that name is supplied here.
   */
  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.details.AbstractBookDetailsActivity.mViewModelFactory")
  public static void injectViewModelFactory(AbstractBookDetailsActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
