/*
 * Dagger factory producing MoveItemsToCollectionUseCase from a CollectionRepository and a
 * BookInfoRepository. get() resolves each provider once per call and forwards both to newInstance,
 * which calls the use case constructor with the collection repository first. create() wraps the
 * providers into a factory, and newInstance is the direct path when the dependencies are already
 * at hand.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;
import collection.CollectionRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CollectionBooksUCFactory implements Factory<MoveItemsToCollectionUseCase> {
  private final Provider<CollectionRepository> collectionsRepositoryProvider;

  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public CollectionBooksUCFactory(Provider<CollectionRepository> collectionsRepositoryProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  @Override
  public MoveItemsToCollectionUseCase get() {
    // The collection repository comes first to match the constructor. A new use case is built on
    // every call.
    return newInstance(collectionsRepositoryProvider.get(), bookInfoRepositoryProvider.get());
  }

  public static CollectionBooksUCFactory create(
      Provider<CollectionRepository> collectionsRepositoryProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new CollectionBooksUCFactory(collectionsRepositoryProvider, bookInfoRepositoryProvider);
  }

  public static MoveItemsToCollectionUseCase newInstance(
      CollectionRepository collectionsRepository, BookInfoRepository bookInfoRepository) {
    return new MoveItemsToCollectionUseCase(collectionsRepository, bookInfoRepository);
  }
}
