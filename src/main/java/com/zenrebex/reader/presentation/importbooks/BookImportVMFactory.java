package com.zenrebex.reader.presentation.importbooks;

import com.zenrebex.reader.domain.import_file.usecases.FileConversionUseCase;
import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.domain.upload.usecases.ExcludedFilesBookListUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds ImportFilesViewModel. Each get() makes a new one, calling get() on the four fields left
 * to right in declaration order.
 */
@dagger.internal.e_2
@v_2
@w_2("com.zenrebex.reader.common.di.AppScope")
public final class BookImportVMFactory implements h_2<ImportFilesViewModel> {
  private final s_2<AppExecutors> appExecutorsProvider;

  private final s_2<FileConversionUseCase> getConversionUCProvider;

  /**
   * Supplies AddBookUC. getConversionUCProvider supplies FileConversionUseCase and
   * getLocalBooksUCProvider supplies ExcludedFilesBookListUseCase, whatever the field names
   * suggest.
   */
  private final s_2<AddBookUC> storeBookInfoUCProvider;

  private final s_2<ExcludedFilesBookListUseCase> getLocalBooksUCProvider;

  public BookImportVMFactory(s_2<AppExecutors> appExecutorsProvider,
      s_2<FileConversionUseCase> getConversionUCProvider,
      s_2<AddBookUC> storeBookInfoUCProvider,
      s_2<ExcludedFilesBookListUseCase> getLocalBooksUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.getConversionUCProvider = getConversionUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
    this.getLocalBooksUCProvider = getLocalBooksUCProvider;
  }

  @Override
  public ImportFilesViewModel get() {
    return newInstance(appExecutorsProvider.get(), getConversionUCProvider.get(), storeBookInfoUCProvider.get(), getLocalBooksUCProvider.get());
  }

  public static BookImportVMFactory create(s_2<AppExecutors> appExecutorsProvider,
      s_2<FileConversionUseCase> getConversionUCProvider,
      s_2<AddBookUC> storeBookInfoUCProvider,
      s_2<ExcludedFilesBookListUseCase> getLocalBooksUCProvider) {
    return new BookImportVMFactory(appExecutorsProvider, getConversionUCProvider, storeBookInfoUCProvider, getLocalBooksUCProvider);
  }

  /**
   * Argument order must match the ImportFilesViewModel constructor: executors, conversion,
   * add-book, excluded-files list.
   */
  public static ImportFilesViewModel newInstance(AppExecutors appExecutors,
      FileConversionUseCase getConversionUC, AddBookUC storeBookInfoUC,
      ExcludedFilesBookListUseCase getLocalBooksUC) {
    return new ImportFilesViewModel(appExecutors, getConversionUC, storeBookInfoUC, getLocalBooksUC);
  }
}
