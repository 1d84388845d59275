/*
 * Dagger Factory that builds an ImportFilesViewModel from four providers. The constructor or
 * create stores the providers, and each get call asks every provider for an instance and hands
 * them to newInstance. newInstance can also be called directly with ready objects, bypassing the
 * providers. The scope metadata records AppScope for this binding, while this class itself keeps
 * no view model between calls.
 */
package com.zenrebex.reader.presentation.importbooks;

import com.zenrebex.reader.domain.import_file.usecases.FileConversionUseCase;
import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.domain.upload.usecases.ExcludedFilesBookListUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class BookImportVMFactory implements Factory<ImportFilesViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<FileConversionUseCase> getConversionUCProvider;

  private final Provider<AddBookUC> storeBookInfoUCProvider;

  private final Provider<ExcludedFilesBookListUseCase> getLocalBooksUCProvider;

  public BookImportVMFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<FileConversionUseCase> getConversionUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider,
      Provider<ExcludedFilesBookListUseCase> getLocalBooksUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.getConversionUCProvider = getConversionUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
    this.getLocalBooksUCProvider = getLocalBooksUCProvider;
  }

  @Override
  public ImportFilesViewModel get() {
    // Providers are resolved on every call, not once at construction, so each call yields a new
    // view model.
    return newInstance(appExecutorsProvider.get(), getConversionUCProvider.get(), storeBookInfoUCProvider.get(), getLocalBooksUCProvider.get());
  }

  public static BookImportVMFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<FileConversionUseCase> getConversionUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider,
      Provider<ExcludedFilesBookListUseCase> getLocalBooksUCProvider) {
    return new BookImportVMFactory(appExecutorsProvider, getConversionUCProvider, storeBookInfoUCProvider, getLocalBooksUCProvider);
  }

  /**
   * Argument order must match the ImportFilesViewModel constructor; the field names differ from
   * the use-case types they hold, so the types are the guide.
   */
  public static ImportFilesViewModel newInstance(AppExecutors appExecutors,
      FileConversionUseCase getConversionUC, AddBookUC storeBookInfoUC,
      ExcludedFilesBookListUseCase getLocalBooksUC) {
    return new ImportFilesViewModel(appExecutors, getConversionUC, storeBookInfoUC, getLocalBooksUC);
  }
}
