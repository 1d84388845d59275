/*
 * Supplies GetMonthlySubscriptionIapUC objects, each built from the AppConfig that get() takes
 * from the held provider and passes through newInstance.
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
public final class RemoteConfigUCFactory implements Factory<GetMonthlySubscriptionIapUC> {
  /**
   * Resolved on every get(); sharing of the AppConfig depends on the provider's scope.
   */
  private final Provider<AppConfig> remoteConfigProvider;

  public RemoteConfigUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public GetMonthlySubscriptionIapUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new RemoteConfigUCFactory(remoteConfigProvider);
  }

  public static GetMonthlySubscriptionIapUC newInstance(AppConfig remoteConfig) {
    // Builds a GetMonthlySubscriptionIapUC directly from a config already in hand.
    return new GetMonthlySubscriptionIapUC(remoteConfig);
  }
}
