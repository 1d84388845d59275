/*
 * Dagger-generated factory that builds AppDataSource from an Application, a SystemInfo and an
 * AnalyticsLogger. get() asks each provider for a value on every call and builds a new instance
 * each time, so any sharing of the dependencies is up to the providers. create only stores the
 * providers, and newInstance builds directly from ready values without any provider.
 */
package com.zenrebex.reader.datasources.file_import.implementations;

import android.app.Application;

import com.zenrebex.reader.datasources.implementations.AnalyticsLogger;
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppDataSourceFactory implements Factory<AppDataSource> {
  private final Provider<Application> appProvider;

  private final Provider<SystemInfo> systemInfoProvider;

  private final Provider<AnalyticsLogger> analyticsProvider;

  public AppDataSourceFactory(Provider<Application> appProvider,
      Provider<SystemInfo> systemInfoProvider,
      Provider<AnalyticsLogger> analyticsProvider) {
    this.appProvider = appProvider;
    this.systemInfoProvider = systemInfoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppDataSource get() {
    // The arguments are passed in constructor order: application, system info, analytics logger.
    return newInstance(appProvider.get(), systemInfoProvider.get(), analyticsProvider.get());
  }

  public static AppDataSourceFactory create(Provider<Application> appProvider,
      Provider<SystemInfo> systemInfoProvider,
      Provider<AnalyticsLogger> analyticsProvider) {
    return new AppDataSourceFactory(appProvider, systemInfoProvider, analyticsProvider);
  }

  public static AppDataSource newInstance(Application app, SystemInfo systemInfo,
      AnalyticsLogger analytics) {
    return new AppDataSource(app, systemInfo, analytics);
  }
}
