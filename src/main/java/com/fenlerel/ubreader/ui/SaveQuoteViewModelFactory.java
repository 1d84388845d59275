/*
 * Dagger-generated factory that builds a SaveQuoteViewModel each time get is called, drawing the
 * use case and AppExecutors from their providers at that moment. create wraps the two providers in
 * a factory, and newInstance calls the constructor directly with ready values. The scope metadata
 * records the activity scope; the factory itself keeps no instance, so any caching is up to the
 * component.
 */
package com.fenlerel.ubreader.ui;

import com.zenrebex.reader.domain.library.usecases.DeleteBookUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class SaveQuoteViewModelFactory implements Factory<SaveQuoteViewModel> {
  private final Provider<DeleteBookUseCase> saveQuoteUseCaseProvider;

  private final Provider<AppExecutors> executorsProvider;

  public SaveQuoteViewModelFactory(Provider<DeleteBookUseCase> saveQuoteUseCaseProvider,
      Provider<AppExecutors> executorsProvider) {
    this.saveQuoteUseCaseProvider = saveQuoteUseCaseProvider;
    this.executorsProvider = executorsProvider;
  }

  @Override
  public SaveQuoteViewModel get() {
    // Queries both providers on every call, so each get yields a new view model with its own
    // quoteRequest observer.
    return newInstance(saveQuoteUseCaseProvider.get(), executorsProvider.get());
  }

  public static SaveQuoteViewModelFactory create(
      Provider<DeleteBookUseCase> saveQuoteUseCaseProvider, Provider<AppExecutors> executorsProvider) {
    return new SaveQuoteViewModelFactory(saveQuoteUseCaseProvider, executorsProvider);
  }

  public static SaveQuoteViewModel newInstance(DeleteBookUseCase saveQuoteUC,
      AppExecutors executors) {
    return new SaveQuoteViewModel(saveQuoteUC, executors);
  }
}
