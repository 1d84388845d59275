/*
 * Dagger-generated factory for the UserDao binding. It holds the DaoModule instance because
 * provideDao is an instance method, not a static one. get resolves the database and calls
 * provideDao on that module, and a null DAO is rejected through
 * Preconditions.checkNotNullFromProvides.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.UserDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DaoFactory implements Factory<UserDao> {
  /**
   * If this module is null, the failure shows up only when get runs and calls provideDao on it.
   */
  private final DaoModule module;

  private final Provider<Media365DB> dbProvider;

  public DaoFactory(DaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    return provideInstance(module, dbProvider.get());
  }

  public static UserDao provideInstance(DaoModule module, Media365DB db) {
    return Preconditions.checkNotNullFromProvides(module.provideDao(db));
  }

  public static DaoFactory create(DaoModule module, Provider<Media365DB> dbProvider) {
    return new DaoFactory(module, dbProvider);
  }
}
