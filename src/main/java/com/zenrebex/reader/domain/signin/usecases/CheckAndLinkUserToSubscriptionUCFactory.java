/*
 * Builds ConnectStoredSubscriptionsUC objects for dependency injection from three providers: one
 * for loading cached purchases, one for linking a subscription to an account, and one for clearing
 * the session. A caller gets a factory from create and then calls get, which asks each provider
 * for its dependency on every call. A caller that already holds the three dependencies can skip
 * the providers and call newInstance. The class stores only the providers and never keeps a built
 * use case.
 */
package com.zenrebex.reader.domain.signin.usecases;

import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC;
import com.zenrebex.reader.domain.billing.usecases.LoadCachedPurchasesUC;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;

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
public final class CheckAndLinkUserToSubscriptionUCFactory implements Factory<ConnectStoredSubscriptionsUC> {
  // The field name does not match its type: it supplies a LoadCachedPurchasesUC, which is the
  // first constructor argument of ConnectStoredSubscriptionsUC.
  private final Provider<LoadCachedPurchasesUC> queryStoredSubscriptionsUCProvider;

  private final Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public CheckAndLinkUserToSubscriptionUCFactory(
      Provider<LoadCachedPurchasesUC> mQueryStoredSubscriptionsUCProvider,
      Provider<ConnectSubscriptionToAccountUC> mConnectSubscriptionToAccountUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.queryStoredSubscriptionsUCProvider = mQueryStoredSubscriptionsUCProvider;
    this.connectSubscriptionToAccountUCProvider = mConnectSubscriptionToAccountUCProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  @Override
  public ConnectStoredSubscriptionsUC get() {
    // Each call reads all three providers in constructor order and returns a new
    // ConnectStoredSubscriptionsUC. Whether its dependencies are shared depends on how each
    // provider is bound.
    return newInstance(queryStoredSubscriptionsUCProvider.get(), connectSubscriptionToAccountUCProvider.get(), clearSessionUCProvider.get());
  }

  public static CheckAndLinkUserToSubscriptionUCFactory create(
      Provider<LoadCachedPurchasesUC> mQueryStoredSubscriptionsUCProvider,
      Provider<ConnectSubscriptionToAccountUC> mConnectSubscriptionToAccountUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new CheckAndLinkUserToSubscriptionUCFactory(mQueryStoredSubscriptionsUCProvider, mConnectSubscriptionToAccountUCProvider, clearSessionUCProvider);
  }

  // get also goes through this method, so the argument order here must stay in step with the
  // ConnectStoredSubscriptionsUC constructor.
  public static ConnectStoredSubscriptionsUC newInstance(
      LoadCachedPurchasesUC mQueryStoredSubscriptionsUC,
      ConnectSubscriptionToAccountUC mConnectSubscriptionToAccountUC,
      ClearSessionUseCase clearSessionUC) {
    return new ConnectStoredSubscriptionsUC(mQueryStoredSubscriptionsUC, mConnectSubscriptionToAccountUC, clearSessionUC);
  }
}
