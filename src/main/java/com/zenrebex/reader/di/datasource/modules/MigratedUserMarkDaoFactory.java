/*
 * Supplies MigratedUserMarkDao. get() takes Media365DB from its provider and passes it, with the
 * held ReadingDaoModule, to the static provideDao. The same module class backs
 * UserMarksDaoFactory, so both reading DAOs come from the same AppScope database binding.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigratedUserMarkDaoFactory implements Factory<MigratedUserMarkDao> {
  // Held because provideMigratedUserMarkDao is called on the module instance rather than
  // statically.
  private final ReadingDaoModule module;

  private final Provider<Media365DB> dbProvider;

  public MigratedUserMarkDaoFactory(ReadingDaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public MigratedUserMarkDao get() {
    return provideDao(module, dbProvider.get());
  }

  // Static form of the constructor, used when wiring the module and database provider.
  public static MigratedUserMarkDaoFactory create(ReadingDaoModule module, Provider<Media365DB> dbProvider) {
    return new MigratedUserMarkDaoFactory(module, dbProvider);
  }

  public static MigratedUserMarkDao provideDao(ReadingDaoModule instance, Media365DB db) {
    // This goes through ReadingDaoModule.provideMigratedUserMarkDao. If that returns null, a
    // NullPointerException is thrown here instead of null being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMigratedUserMarkDao(db));
  }
}
