/*
 * Dagger Factory that builds an ImportBooksViewModel from three providers: AppExecutors, a
 * GetPrefFlagUseCase and a SavePreferenceUseCase. get resolves all three providers on each call
 * and passes them, in constructor order, to newInstance, which also serves direct construction.
 * Its scope metadata is empty, unlike the import factories marked with AppScope, so no scope is
 * recorded for this binding.
 */
package com.zenrebex.reader.presentation.importbooks;

import com.zenrebex.reader.domain.import_file.usecases.GetPrefFlagUseCase;
import com.zenrebex.reader.domain.import_file.usecases.SavePreferenceUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImportHintVMFactory implements Factory<ImportBooksViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<GetPrefFlagUseCase> isImportHintVisibleUCProvider;

  private final Provider<SavePreferenceUseCase> setImportHintVisibilityUCProvider;

  public ImportHintVMFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<GetPrefFlagUseCase> isImportHintVisibleUCProvider,
      Provider<SavePreferenceUseCase> setImportHintVisibilityUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.isImportHintVisibleUCProvider = isImportHintVisibleUCProvider;
    this.setImportHintVisibilityUCProvider = setImportHintVisibilityUCProvider;
  }

  @Override
  public ImportBooksViewModel get() {
    // A fresh view model comes back on every call; the providers decide whether the use cases
    // behind it are shared.
    return newInstance(appExecutorsProvider.get(), isImportHintVisibleUCProvider.get(), setImportHintVisibilityUCProvider.get());
  }

  public static ImportHintVMFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<GetPrefFlagUseCase> isImportHintVisibleUCProvider,
      Provider<SavePreferenceUseCase> setImportHintVisibilityUCProvider) {
    return new ImportHintVMFactory(appExecutorsProvider, isImportHintVisibleUCProvider, setImportHintVisibilityUCProvider);
  }

  /**
   * Parameters mirror the ImportBooksViewModel constructor one to one, so adding a dependency
   * there means changing this signature, create, the constructor and get together.
   */
  public static ImportBooksViewModel newInstance(AppExecutors appExecutors,
      GetPrefFlagUseCase isImportHintVisibleUC, SavePreferenceUseCase setImportHintVisibilityUC) {
    return new ImportBooksViewModel(appExecutors, isImportHintVisibleUC, setImportHintVisibilityUC);
  }
}
