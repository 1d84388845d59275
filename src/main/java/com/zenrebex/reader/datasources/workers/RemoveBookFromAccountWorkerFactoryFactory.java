/*
 * Dagger-generated factory that builds
 * RemoveBookFromAccountWorker.RemoveBookFromAccountWorkerFactory objects, each holding a provider
 * of BookApi rather than a resolved BookApi. create wraps the provider and get delegates to
 * newInstance. The empty scope metadata marks the binding unscoped, so each get call builds a new
 * worker factory object.
 */
package com.zenrebex.reader.datasources.workers;

import com.zenrebex.reader.datasources.apis.BookApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoveBookFromAccountWorkerFactoryFactory implements Factory<RemoveBookFromAccountWorker.RemoveBookFromAccountWorkerFactory> {
  private final dagger.internal.Provider<BookApi> bookInfoApiProvider;

  public RemoveBookFromAccountWorkerFactoryFactory(dagger.internal.Provider<BookApi> bookInfoApiProvider) {
    this.bookInfoApiProvider = bookInfoApiProvider;
  }

  @Override
  public RemoveBookFromAccountWorker.RemoveBookFromAccountWorkerFactory get() {
    return newInstance(bookInfoApiProvider);
  }

  public static RemoveBookFromAccountWorkerFactoryFactory create(dagger.internal.Provider<BookApi> bookInfoApiProvider) {
    return new RemoveBookFromAccountWorkerFactoryFactory(bookInfoApiProvider);
  }

  /**
   * The provider is passed on unresolved, so no BookApi is obtained here.
   */
  public static RemoveBookFromAccountWorker.RemoveBookFromAccountWorkerFactory newInstance(Provider<BookApi> bookInfoApi) {
    return new RemoveBookFromAccountWorker.RemoveBookFromAccountWorkerFactory(bookInfoApi);
  }
}
