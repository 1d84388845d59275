package com.zenrebex.reader.presentation.library.viewmodels;

import com.zenrebex.reader.domain.import_file.usecases.SaveBookCoverUseCase;
import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds BookEditViewModel; each get() yields a new instance.
 */
@dagger.internal.e_2
@v_2
@w_2
public final class BookStoreVMFactory implements h_2<BookEditViewModel> {
  private final s_2<AppExecutors> executorsProvider;

  private final s_2<AddBookUC> storeBookUCProvider;

  /**
   * Holds a SaveBookCoverUseCase; storeBookUCProvider holds an AddBookUC.
   */
  private final s_2<SaveBookCoverUseCase> restoreCoverUCProvider;

  public BookStoreVMFactory(s_2<AppExecutors> executorsProvider,
      s_2<AddBookUC> storeBookUCProvider, s_2<SaveBookCoverUseCase> restoreCoverUCProvider) {
    this.executorsProvider = executorsProvider;
    this.storeBookUCProvider = storeBookUCProvider;
    this.restoreCoverUCProvider = restoreCoverUCProvider;
  }

  @Override
  public BookEditViewModel get() {
    return newInstance(executorsProvider.get(), storeBookUCProvider.get(), restoreCoverUCProvider.get());
  }

  public static BookStoreVMFactory create(s_2<AppExecutors> executorsProvider,
      s_2<AddBookUC> storeBookUCProvider, s_2<SaveBookCoverUseCase> restoreCoverUCProvider) {
    return new BookStoreVMFactory(executorsProvider, storeBookUCProvider, restoreCoverUCProvider);
  }

  /**
   * Arguments pass positionally into BookEditViewModel: executors, AddBookUC,
   * SaveBookCoverUseCase. Keep this order in step with that constructor.
   */
  public static BookEditViewModel newInstance(AppExecutors executors, AddBookUC storeBookUC,
      SaveBookCoverUseCase restoreCoverUC) {
    return new BookEditViewModel(executors, storeBookUC, restoreCoverUC);
  }
}
