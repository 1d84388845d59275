/*
 * Supplies BookCollectionDao. get() draws Media365DB from its provider and passes it, with the
 * held CollectionsDaoModule, to the static provideDao, which calls provideCollectionsDao and
 * throws NullPointerException on null. The scope metadata is FragmentScope, while Media365DB comes
 * from an AppScope factory. So the DAO can be recreated for each fragment component while the
 * database underneath stays shared.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.BookCollectionDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CollectionsDaoModule_ProvideCollectionsDaoFactory implements Factory<BookCollectionDao> {
  private final CollectionsDaoModule module;

  private final Provider<Media365DB> dbProvider;

  public CollectionsDaoModule_ProvideCollectionsDaoFactory(CollectionsDaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public BookCollectionDao get() {
    return provideDao(module, dbProvider.get());
  }

  public static CollectionsDaoModule_ProvideCollectionsDaoFactory create(CollectionsDaoModule module, Provider<Media365DB> dbProvider) {
    return new CollectionsDaoModule_ProvideCollectionsDaoFactory(module, dbProvider);
  }

  // Static, so it can be called directly with an already resolved database.
  public static BookCollectionDao provideDao(CollectionsDaoModule instance, Media365DB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionsDao(db));
  }
}
