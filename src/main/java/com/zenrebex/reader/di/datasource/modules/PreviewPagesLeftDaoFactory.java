/*
 * Supplies PreviewPagesLeftDao. get() resolves Media365DB and passes it, with the held
 * PreviewPagesLeftDaoModule, to the static provideDao. provideDao asks the module for the DAO and
 * throws NullPointerException if it returns null. The AppScope metadata lets the component keep
 * one DAO, tied to the same AppScope database binding.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDao;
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
public final class PreviewPagesLeftDaoFactory implements Factory<PreviewPagesLeftDao> {
  private final PreviewPagesLeftDaoModule module;

  private final Provider<Media365DB> dbProvider;

  public PreviewPagesLeftDaoFactory(PreviewPagesLeftDaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public PreviewPagesLeftDao get() {
    return provideDao(module, dbProvider.get());
  }

  public static PreviewPagesLeftDaoFactory create(PreviewPagesLeftDaoModule module, Provider<Media365DB> dbProvider) {
    return new PreviewPagesLeftDaoFactory(module, dbProvider);
  }

  // Works on an already resolved database, so it never calls the provider itself.
  public static PreviewPagesLeftDao provideDao(PreviewPagesLeftDaoModule instance, Media365DB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideDao(db));
  }
}
