/*
 * Dagger factory that builds GetLibraryItemsUseCase from a book repository and a collection
 * repository, resolving both only when get() runs and constructing through newInstance.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;
import collection.CollectionRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetLibraryItemsUseCaseFactory implements Factory<GetLibraryItemsUseCase> {
  private final Provider<BookInfoRepository> bookRepoProvider;

  private final Provider<CollectionRepository> collectionRepoProvider;

  public GetLibraryItemsUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider,
      Provider<CollectionRepository> collectionRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
    this.collectionRepoProvider = collectionRepoProvider;
  }

  @Override
  public GetLibraryItemsUseCase get() {
    // The book repository is resolved before the collection repository, following left-to-right
    // argument evaluation. Each call returns a new use case.
    return newInstance(bookRepoProvider.get(), collectionRepoProvider.get());
  }

  public static GetLibraryItemsUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider,
      Provider<CollectionRepository> collectionRepoProvider) {
    return new GetLibraryItemsUseCaseFactory(bookRepoProvider, collectionRepoProvider);
  }

  /**
   * Reaches the use case's default-access constructor because this factory is in the same package.
   */
  public static GetLibraryItemsUseCase newInstance(BookInfoRepository bookRepo,
      CollectionRepository collectionRepository) {
    return new GetLibraryItemsUseCase(bookRepo, collectionRepository);
  }
}
