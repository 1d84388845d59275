/*
 * Dagger Factory typed for GetMonthlyOnlySubscriptionIapUC, built from an AppConfig taken from a
 * Provider.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.AppConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveBillingRemoteConfigUCFactory implements Factory<GetMonthlyOnlySubscriptionIapUC> {
  private final Provider<AppConfig> provider;

  public ObserveBillingRemoteConfigUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.provider = remoteConfigProvider;
  }

  @Override
  public GetMonthlyOnlySubscriptionIapUC get() {
    // Each call pulls the current AppConfig from the provider and builds a new
    // GetMonthlyOnlySubscriptionIapUC.
    return newInstance(provider.get());
  }

  public static ObserveBillingRemoteConfigUCFactory create(
      Provider<AppConfig> remoteConfigProvider) {
    return new ObserveBillingRemoteConfigUCFactory(remoteConfigProvider);
  }

  /**
   * Static path for callers that already hold an AppConfig.
   */
  public static GetMonthlyOnlySubscriptionIapUC newInstance(AppConfig remoteConfig) {
    return new GetMonthlyOnlySubscriptionIapUC(remoteConfig);
  }
}
