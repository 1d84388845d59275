/*
 * Dagger Factory typed for GetGoPremiumTypeUC. It takes an AppConfig from a Provider and passes it
 * to the GetGoPremiumTypeUC constructor.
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
public final class GetBillingRemoteConfigUCFactory implements Factory<GetGoPremiumTypeUC> {
  private final Provider<AppConfig> provider;

  public GetBillingRemoteConfigUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.provider = remoteConfigProvider;
  }

  @Override
  public GetGoPremiumTypeUC get() {
    // Builds a new GetGoPremiumTypeUC on each call, using whatever AppConfig the provider returns
    // at that moment.
    return newInstance(provider.get());
  }

  public static GetBillingRemoteConfigUCFactory create(
      Provider<AppConfig> remoteConfigProvider) {
    return new GetBillingRemoteConfigUCFactory(remoteConfigProvider);
  }

  /**
   * Static path for callers that already hold an AppConfig.
   */
  public static GetGoPremiumTypeUC newInstance(AppConfig remoteConfig) {
    return new GetGoPremiumTypeUC(remoteConfig);
  }
}
