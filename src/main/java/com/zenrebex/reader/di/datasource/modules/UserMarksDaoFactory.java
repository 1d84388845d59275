/*
 * Supplies UserMarksDao. get() takes Media365DB from its provider and passes it, with the held
 * ReadingDaoModule, to the static provideDao, which calls provideUserMarksDao on that module.
 * ReadingDaoModule also backs MigratedUserMarkDaoFactory, so both DAOs come from the same AppScope
 * database binding.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.UserMarksDao;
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
public final class UserMarksDaoFactory implements Factory<UserMarksDao> {
  // Held because provideUserMarksDao is an instance method of the module.
  private final ReadingDaoModule module;

  private final Provider<Media365DB> dbProvider;

  public UserMarksDaoFactory(ReadingDaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserMarksDao get() {
    return provideDao(module, dbProvider.get());
  }

  public static UserMarksDaoFactory create(ReadingDaoModule module, Provider<Media365DB> dbProvider) {
    return new UserMarksDaoFactory(module, dbProvider);
  }

  public static UserMarksDao provideDao(ReadingDaoModule instance, Media365DB db) {
    // If provideUserMarksDao returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserMarksDao(db));
  }
}
