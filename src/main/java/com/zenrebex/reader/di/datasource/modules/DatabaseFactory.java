/*
 * Supplies Media365DB. get() resolves Application and SettingsStore and passes them, with the held
 * DatabaseModule, to the static provideDatabase. That method runs the Room build and throws
 * NullPointerException on a null result. Every DAO factory here takes its Media365DB from this
 * binding, so AppScope caching keeps them all on one database instance.
 */
package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import com.zenrebex.reader.datasources.db.Media365DB;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.repository.SettingsStore;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseFactory implements Factory<Media365DB> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  // Supplies the SettingsStore the migrations need; get() resolves it before calling
  // provideDatabase, so it exists before the database is built.
  private final Provider<SettingsStore> dataSourceProvider;

  public DatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> dataSourceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Media365DB get() {
    return provideDatabase(module, applicationProvider.get(), dataSourceProvider.get());
  }

  public static DatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> dataSourceProvider) {
    return new DatabaseFactory(module, applicationProvider, dataSourceProvider);
  }

  public static Media365DB provideDatabase(DatabaseModule instance, Application application,
      SettingsStore store) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(application, store));
  }
}
