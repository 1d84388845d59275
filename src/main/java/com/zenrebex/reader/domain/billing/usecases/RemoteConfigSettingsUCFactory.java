/*
 * Supplies GetYearlySubscriptionIapUC objects, each built from the AppConfig that get() takes from
 * the held provider and passes through newInstance.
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
public final class RemoteConfigSettingsUCFactory implements Factory<GetYearlySubscriptionIapUC> {
  /**
   * Resolved on every get(), so each new use case gets whatever AppConfig the provider returns at
   * that moment.
   */
  private final Provider<AppConfig> remoteConfigProvider;

  public RemoteConfigSettingsUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public GetYearlySubscriptionIapUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigSettingsUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new RemoteConfigSettingsUCFactory(remoteConfigProvider);
  }

  public static GetYearlySubscriptionIapUC newInstance(AppConfig remoteConfig) {
    // Builds a GetYearlySubscriptionIapUC, not a settings object, from the given config.
    return new GetYearlySubscriptionIapUC(remoteConfig);
  }
}
