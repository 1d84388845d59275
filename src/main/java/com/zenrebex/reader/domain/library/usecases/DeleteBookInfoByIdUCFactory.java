/*
 * Dagger factory for DeleteBookInfoByIdUC. It keeps a provider of AppEventListener, and get()
 * fetches the listener and constructs the use case through newInstance. The provider is not
 * touched until get() is called, and with no scope each call returns a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppEventListener;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteBookInfoByIdUCFactory implements Factory<DeleteBookInfoByIdUC> {
  private final Provider<AppEventListener> remoteBookInfoServiceProvider;

  public DeleteBookInfoByIdUCFactory(
      Provider<AppEventListener> remoteBookInfoServiceProvider) {
    this.remoteBookInfoServiceProvider = remoteBookInfoServiceProvider;
  }

  public static DeleteBookInfoByIdUCFactory create(
      Provider<AppEventListener> remoteBookInfoServiceProvider) {
    return new DeleteBookInfoByIdUCFactory(remoteBookInfoServiceProvider);
  }

  /**
   * Static path used when the listener is already at hand.
   */
  public static DeleteBookInfoByIdUC newInstance(AppEventListener remoteBookInfoService) {
    return new DeleteBookInfoByIdUC(remoteBookInfoService);
  }

  @Override
  public DeleteBookInfoByIdUC get() {
    return newInstance(remoteBookInfoServiceProvider.get());
  }
}
