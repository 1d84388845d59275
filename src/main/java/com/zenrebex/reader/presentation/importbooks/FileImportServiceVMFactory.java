package com.zenrebex.reader.presentation.importbooks;

import com.zenrebex.reader.domain.import_file.usecases.ImportBooksUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds a new FileImportServiceVM on every get() from the current values of its two fields.
 */
@dagger.internal.e_2
@v_2
@w_2("com.zenrebex.reader.common.di.AppScope")
public final class FileImportServiceVMFactory implements h_2<FileImportServiceVM> {
  private final s_2<AppExecutors> appExecutorsProvider;

  private final s_2<ImportBooksUC> importBooksUCProvider;

  public FileImportServiceVMFactory(s_2<AppExecutors> appExecutorsProvider,
      s_2<ImportBooksUC> importBooksUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.importBooksUCProvider = importBooksUCProvider;
  }

  @Override
  public FileImportServiceVM get() {
    return newInstance(appExecutorsProvider.get(), importBooksUCProvider.get());
  }

  public static FileImportServiceVMFactory create(s_2<AppExecutors> appExecutorsProvider,
      s_2<ImportBooksUC> importBooksUCProvider) {
    return new FileImportServiceVMFactory(appExecutorsProvider, importBooksUCProvider);
  }

  /**
   * Callable without a factory instance. Argument order matches the FileImportServiceVM
   * constructor.
   */
  public static FileImportServiceVM newInstance(AppExecutors appExecutors,
      ImportBooksUC importBooksUC) {
    return new FileImportServiceVM(appExecutors, importBooksUC);
  }
}
