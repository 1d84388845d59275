/*
 * Supplies BatteryInfoRepo objects to Dagger. get() reads the Application from its provider and
 * passes it to newInstance, which constructs the repo. The scope metadata records ReadingScope.
 * The factory's name does not describe the type it produces; BatteryInfoRepo is what it returns.
 */
package com.zenrebex.reader.datasources.reading.implementations;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReadingAppFactory implements Factory<BatteryInfoRepo> {
  private final Provider<Application> appProvider;

  public ReadingAppFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public BatteryInfoRepo get() {
    return newInstance(appProvider.get());
  }

  public static ReadingAppFactory create(Provider<Application> appProvider) {
    return new ReadingAppFactory(appProvider);
  }

  public static BatteryInfoRepo newInstance(Application app) {
    return new BatteryInfoRepo(app);
  }
}
