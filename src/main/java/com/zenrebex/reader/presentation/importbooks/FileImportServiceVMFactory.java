/*
 * Dagger Factory that builds a FileImportServiceVM from an AppExecutors provider and an
 * ImportBooksUC provider, resolving both on each get call and passing them to newInstance. Its
 * scope metadata names AppScope, while the factory itself holds no instance between calls.
 */
package com.zenrebex.reader.presentation.importbooks;

import com.zenrebex.reader.domain.import_file.usecases.ImportBooksUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class FileImportServiceVMFactory implements Factory<FileImportServiceVM> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ImportBooksUC> importBooksUCProvider;

  public FileImportServiceVMFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ImportBooksUC> importBooksUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.importBooksUCProvider = importBooksUCProvider;
  }

  @Override
  public FileImportServiceVM get() {
    // Each call creates a new FileImportServiceVM; whether the two dependencies are shared depends
    // on their own providers.
    return newInstance(appExecutorsProvider.get(), importBooksUCProvider.get());
  }

  public static FileImportServiceVMFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ImportBooksUC> importBooksUCProvider) {
    return new FileImportServiceVMFactory(appExecutorsProvider, importBooksUCProvider);
  }

  /**
   * Builds the view model straight from the two objects, without any provider.
   */
  public static FileImportServiceVM newInstance(AppExecutors appExecutors,
      ImportBooksUC importBooksUC) {
    return new FileImportServiceVM(appExecutors, importBooksUC);
  }
}
