/*
 * Builds AnalyticsLogger instances for Dagger: get() takes a FirebaseAnalytics from the stored
 * provider and passes it to newInstance, which calls the AnalyticsLogger constructor.
 */
package com.zenrebex.reader.datasources.implementations;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnalyticsDSFactory implements Factory<AnalyticsLogger> {
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public AnalyticsDSFactory(Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.analyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static AnalyticsDSFactory create(Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new AnalyticsDSFactory(mFirebaseAnalyticsProvider);
  }

  public static AnalyticsLogger newInstance(FirebaseAnalytics mFirebaseAnalytics) {
    return new AnalyticsLogger(mFirebaseAnalytics);
  }

  @Override
  public AnalyticsLogger get() {
    // Each call asks the provider again and returns a new AnalyticsLogger; the factory keeps no
    // instance of its own.
    return newInstance(analyticsProvider.get());
  }
}
