/*
 * Supplies SignInUC instances for dependency injection from seven providers. They cover the auth
 * service, two book stores, user preferences, server purchase confirmation, local user storage and
 * linking of stored subscriptions. get resolves all seven and passes them to newInstance, which
 * must keep the argument order of the SignInUC constructor. Two of those dependencies are
 * themselves use cases built by other factories in this package. StoreUserUC comes from
 * StoreUserUCFactory, and ConnectStoredSubscriptionsUC comes from
 * CheckAndLinkUserToSubscriptionUCFactory.
 */
package com.zenrebex.reader.domain.signin.usecases;

import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC;

import signin.UserAuthService;

import repository.BookInfoRepository;

import app.callbacks.BookRepository;
import app.callbacks.UserPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignInUCFactory implements Factory<SignInUC> {
  private final Provider<UserAuthService> userAccountProvider;

  // bookInfoProvider returns a BookRepository, while bookInfoRepoProvider returns a
  // BookInfoRepository. These are different types and go in as the second and third SignInUC
  // arguments, so match them by type, not by name.
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<BookInfoRepository> bookInfoRepoProvider;

  private final Provider<UserPreferences> preferencesRepositoryProvider;

  // Returns the ConfirmBookPurchaseUC that goes in fifth, under the parameter name
  // mBuyBookOnServerUC.
  private final Provider<ConfirmBookPurchaseUC> buyBookOnServerUCProvider;

  private final Provider<StoreUserUC> storeUserUCProvider;

  // Returns the ConnectStoredSubscriptionsUC that CheckAndLinkUserToSubscriptionUCFactory builds.
  // It is the last argument.
  private final Provider<ConnectStoredSubscriptionsUC> checkAndLinkUserToSubscriptionUCProvider;

  public SignInUCFactory(Provider<UserAuthService> mUserAccountProvider,
      Provider<BookRepository> mBookInfoProvider,
      Provider<BookInfoRepository> mBookInfoRepoProvider,
      Provider<UserPreferences> mPreferencesRepositoryProvider,
      Provider<ConfirmBookPurchaseUC> mBuyBookOnServerUCProvider,
      Provider<StoreUserUC> mStoreUserUCProvider,
      Provider<ConnectStoredSubscriptionsUC> mCheckAndLinkUserToSubscriptionUCProvider) {
    this.userAccountProvider = mUserAccountProvider;
    this.bookInfoProvider = mBookInfoProvider;
    this.bookInfoRepoProvider = mBookInfoRepoProvider;
    this.preferencesRepositoryProvider = mPreferencesRepositoryProvider;
    this.buyBookOnServerUCProvider = mBuyBookOnServerUCProvider;
    this.storeUserUCProvider = mStoreUserUCProvider;
    this.checkAndLinkUserToSubscriptionUCProvider = mCheckAndLinkUserToSubscriptionUCProvider;
  }

  @Override
  public SignInUC get() {
    // All seven providers are read on every call, so each SignInUC is new. Any nested use case,
    // such as StoreUserUC, is also rebuilt if its provider builds per call.
    return newInstance(userAccountProvider.get(), bookInfoProvider.get(), bookInfoRepoProvider.get(), preferencesRepositoryProvider.get(), buyBookOnServerUCProvider.get(), storeUserUCProvider.get(), checkAndLinkUserToSubscriptionUCProvider.get());
  }

  public static SignInUCFactory create(Provider<UserAuthService> mUserAccountProvider,
      Provider<BookRepository> mBookInfoProvider,
      Provider<BookInfoRepository> mBookInfoRepoProvider,
      Provider<UserPreferences> mPreferencesRepositoryProvider,
      Provider<ConfirmBookPurchaseUC> mBuyBookOnServerUCProvider,
      Provider<StoreUserUC> mStoreUserUCProvider,
      Provider<ConnectStoredSubscriptionsUC> mCheckAndLinkUserToSubscriptionUCProvider) {
    return new SignInUCFactory(mUserAccountProvider, mBookInfoProvider, mBookInfoRepoProvider, mPreferencesRepositoryProvider, mBuyBookOnServerUCProvider, mStoreUserUCProvider, mCheckAndLinkUserToSubscriptionUCProvider);
  }

  // Because every parameter has a distinct type, passing arguments in the wrong order fails to
  // compile rather than silently miswiring.
  public static SignInUC newInstance(UserAuthService mUserAccountProvider,
      BookRepository mBookInfoProvider, BookInfoRepository mBookInfoRepo,
      UserPreferences mPreferencesRepository, ConfirmBookPurchaseUC mBuyBookOnServerUC,
      StoreUserUC mStoreUserUC, ConnectStoredSubscriptionsUC mCheckAndLinkUserToSubscriptionUC) {
    return new SignInUC(mUserAccountProvider, mBookInfoProvider, mBookInfoRepo, mPreferencesRepository, mBuyBookOnServerUC, mStoreUserUC, mCheckAndLinkUserToSubscriptionUC);
  }
}
