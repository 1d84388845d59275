/*
 * Supplies BookInfoRepositoryImpl objects to the dependency graph. get() takes a BookRepository
 * from the stored provider and hands it to newInstance, which calls the constructor. Each call
 * builds a new object, and nothing is cached in this class.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The app scope is recorded here only as metadata. get() never reuses an object, so any single
 * instance per scope has to be kept outside this class.
 */
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookInfoRepositoryFactory implements Factory<BookInfoRepositoryImpl> {
  private final Provider<BookRepository> localStorageProvider;

  public BookInfoRepositoryFactory(Provider<BookRepository> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static BookInfoRepositoryFactory create(Provider<BookRepository> localStorageProvider) {
    return new BookInfoRepositoryFactory(localStorageProvider);
  }

  public static BookInfoRepositoryImpl newInstance(BookRepository localStorage) {
    return new BookInfoRepositoryImpl(localStorage);
  }

  @Override
  public BookInfoRepositoryImpl get() {
    // The provider is asked again on every call, so whether the BookRepository is shared depends
    // on that provider's own scope.
    return newInstance(localStorageProvider.get());
  }
}
