/*
 * Supplies TimeRepo objects to Dagger. get() reads the Application from its provider and passes it
 * to newInstance, which constructs the repo. The scope metadata records ReadingScope. The
 * factory's name does not describe the type it produces; TimeRepo is what it returns.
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
public final class ReadingAppDataFactory implements Factory<TimeRepo> {
  private final Provider<Application> appProvider;

  public ReadingAppDataFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public TimeRepo get() {
    return newInstance(appProvider.get());
  }

  public static ReadingAppDataFactory create(Provider<Application> appProvider) {
    return new ReadingAppDataFactory(appProvider);
  }

  public static TimeRepo newInstance(Application app) {
    return new TimeRepo(app);
  }
}
