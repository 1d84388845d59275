/*
 * Supplies CollectionLocalDSImpl objects to Dagger. get() reads a BookCollectionDao from the
 * stored provider and passes it to newInstance, which calls the constructor. create builds the
 * factory, and newInstance builds the object directly, so a component can take either path. The
 * scope metadata records AppScope for the produced binding.
 */
package com.zenrebex.reader.datasources.implementations;

import com.zenrebex.reader.datasources.db.dao.BookCollectionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class CollectionsDSFactory implements Factory<CollectionLocalDSImpl> {
  private final Provider<BookCollectionDao> collectionsDAOProvider;

  public CollectionsDSFactory(Provider<BookCollectionDao> collectionsDAOProvider) {
    this.collectionsDAOProvider = collectionsDAOProvider;
  }

  @Override
  public CollectionLocalDSImpl get() {
    // Each call asks the provider for a DAO. Whether that DAO is shared depends on how the DAO
    // binding itself is scoped.
    return newInstance(collectionsDAOProvider.get());
  }

  public static CollectionsDSFactory create(
      Provider<BookCollectionDao> collectionsDAOProvider) {
    return new CollectionsDSFactory(collectionsDAOProvider);
  }

  public static CollectionLocalDSImpl newInstance(BookCollectionDao collectionsDAO) {
    return new CollectionLocalDSImpl(collectionsDAO);
  }
}
