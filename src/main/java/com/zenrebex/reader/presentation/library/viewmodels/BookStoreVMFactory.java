/*
 * Dagger Factory that builds a BookEditViewModel from providers of AppExecutors, AddBookUC and
 * SaveBookCoverUseCase, resolving all three on each get call and passing them in that order to
 * newInstance. Scope metadata is empty, and no instance is kept between calls.
 */
package com.zenrebex.reader.presentation.library.viewmodels;

import com.zenrebex.reader.domain.import_file.usecases.SaveBookCoverUseCase;
import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookStoreVMFactory implements Factory<BookEditViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  /**
   * Field names describe store and restore roles while the types are AddBookUC and
   * SaveBookCoverUseCase; the types decide what is injected.
   */
  private final Provider<AddBookUC> storeBookUCProvider;

  private final Provider<SaveBookCoverUseCase> restoreCoverUCProvider;

  public BookStoreVMFactory(Provider<AppExecutors> executorsProvider,
      Provider<AddBookUC> storeBookUCProvider, Provider<SaveBookCoverUseCase> restoreCoverUCProvider) {
    this.executorsProvider = executorsProvider;
    this.storeBookUCProvider = storeBookUCProvider;
    this.restoreCoverUCProvider = restoreCoverUCProvider;
  }

  @Override
  public BookEditViewModel get() {
    return newInstance(executorsProvider.get(), storeBookUCProvider.get(), restoreCoverUCProvider.get());
  }

  public static BookStoreVMFactory create(Provider<AppExecutors> executorsProvider,
      Provider<AddBookUC> storeBookUCProvider, Provider<SaveBookCoverUseCase> restoreCoverUCProvider) {
    return new BookStoreVMFactory(executorsProvider, storeBookUCProvider, restoreCoverUCProvider);
  }

  /**
   * get builds through this method too, so the view-model constructor order is fixed in this one
   * place.
   */
  public static BookEditViewModel newInstance(AppExecutors executors, AddBookUC storeBookUC,
      SaveBookCoverUseCase restoreCoverUC) {
    return new BookEditViewModel(executors, storeBookUC, restoreCoverUC);
  }
}
