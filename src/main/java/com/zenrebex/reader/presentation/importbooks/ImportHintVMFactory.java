package com.zenrebex.reader.presentation.importbooks;

import com.zenrebex.reader.domain.import_file.usecases.GetPrefFlagUseCase;
import com.zenrebex.reader.domain.import_file.usecases.SavePreferenceUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds ImportBooksViewModel, not a hint-specific type. Every get() constructs a new instance
 * from whatever the three fields return at that moment.
 */
@dagger.internal.e_2
@v_2
@w_2
public final class ImportHintVMFactory implements h_2<ImportBooksViewModel> {
  private final s_2<AppExecutors> appExecutorsProvider;

  private final s_2<GetPrefFlagUseCase> isImportHintVisibleUCProvider;

  private final s_2<SavePreferenceUseCase> setImportHintVisibilityUCProvider;

  /**
   * Fields are stored without checks; a null one fails only when get() dereferences it.
   */
  public ImportHintVMFactory(s_2<AppExecutors> appExecutorsProvider,
      s_2<GetPrefFlagUseCase> isImportHintVisibleUCProvider,
      s_2<SavePreferenceUseCase> setImportHintVisibilityUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.isImportHintVisibleUCProvider = isImportHintVisibleUCProvider;
    this.setImportHintVisibilityUCProvider = setImportHintVisibilityUCProvider;
  }

  @Override
  public ImportBooksViewModel get() {
    return newInstance(appExecutorsProvider.get(), isImportHintVisibleUCProvider.get(), setImportHintVisibilityUCProvider.get());
  }

  public static ImportHintVMFactory create(s_2<AppExecutors> appExecutorsProvider,
      s_2<GetPrefFlagUseCase> isImportHintVisibleUCProvider,
      s_2<SavePreferenceUseCase> setImportHintVisibilityUCProvider) {
    return new ImportHintVMFactory(appExecutorsProvider, isImportHintVisibleUCProvider, setImportHintVisibilityUCProvider);
  }

  /**
   * Arguments go positionally to the ImportBooksViewModel constructor, so its order must stay
   * appExecutors, GetPrefFlagUseCase, SavePreferenceUseCase.
   */
  public static ImportBooksViewModel newInstance(AppExecutors appExecutors,
      GetPrefFlagUseCase isImportHintVisibleUC, SavePreferenceUseCase setImportHintVisibilityUC) {
    return new ImportBooksViewModel(appExecutors, isImportHintVisibleUC, setImportHintVisibilityUC);
  }
}
