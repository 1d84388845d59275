/*
 * Creates RepoProgressListenerAdapter objects for the dependency graph. It stores an ErrorHandler
 * provider, and each get() resolves a handler and wraps it in a new adapter through newInstance.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import com.zenrebex.reader.domain.common.usecases.ErrorHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so each request for the adapter produces a separate object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepoProgressListenerFactory implements Factory<RepoProgressListenerAdapter> {
  private final Provider<ErrorHandler> repoProgressListenerProvider;

  public RepoProgressListenerFactory(Provider<ErrorHandler> repoProgressListenerProvider) {
    this.repoProgressListenerProvider = repoProgressListenerProvider;
  }

  public static RepoProgressListenerFactory create(
      Provider<ErrorHandler> repoProgressListenerProvider) {
    return new RepoProgressListenerFactory(repoProgressListenerProvider);
  }

  // A null handler is accepted here. The adapter then drops every progress event, because
  // onProgress checks for null.
  public static RepoProgressListenerAdapter newInstance(
      ErrorHandler repoProgressListener) {
    return new RepoProgressListenerAdapter(repoProgressListener);
  }

  @Override
  public RepoProgressListenerAdapter get() {
    // The handler is resolved at call time, so each new adapter gets whatever the provider returns
    // at that moment.
    return newInstance(repoProgressListenerProvider.get());
  }
}
