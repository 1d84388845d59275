/*
 * Builds BookRemoteDSImpl instances for Dagger from a BookApi, a CatalogApi and the Application.
 * get() resolves the three stored providers and passes them to newInstance, which calls the
 * BookRemoteDSImpl constructor in that same order. Each call yields a new object; the factory
 * keeps none, and the AppScope appears only in its metadata.
 */
package com.zenrebex.reader.datasources.implementations;

import android.app.Application;

import com.zenrebex.reader.datasources.apis.BookApi;
import com.zenrebex.reader.datasources.apis.CatalogApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class BookRemoteDSFactory implements Factory<BookRemoteDSImpl> {
  private final Provider<BookApi> bookInfoApiProvider;

  private final Provider<CatalogApi> mediaBrowseApiProvider;

  private final Provider<Application> contextProvider;

  public BookRemoteDSFactory(Provider<BookApi> bookInfoApiProvider,
      Provider<CatalogApi> mediaBrowseApiProvider, Provider<Application> contextProvider) {
    this.bookInfoApiProvider = bookInfoApiProvider;
    this.mediaBrowseApiProvider = mediaBrowseApiProvider;
    this.contextProvider = contextProvider;
  }

  public static BookRemoteDSFactory create(Provider<BookApi> bookInfoApiProvider,
      Provider<CatalogApi> mediaBrowseApiProvider, Provider<Application> contextProvider) {
    return new BookRemoteDSFactory(bookInfoApiProvider, mediaBrowseApiProvider, contextProvider);
  }

  public static BookRemoteDSImpl newInstance(BookApi bookInfoApi, CatalogApi mediaBrowseApi,
      Application context) {
    return new BookRemoteDSImpl(bookInfoApi, mediaBrowseApi, context);
  }

  @Override
  public BookRemoteDSImpl get() {
    // The argument order (book API, catalog API, then Application) matches the @Inject constructor
    // of BookRemoteDSImpl.
    return newInstance(bookInfoApiProvider.get(), mediaBrowseApiProvider.get(), contextProvider.get());
  }
}
