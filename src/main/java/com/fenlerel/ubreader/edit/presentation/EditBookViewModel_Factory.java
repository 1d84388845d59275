/*
 * Factory for EditBookViewModel that holds a provider for each of its four dependencies. On each
 * get it asks every provider for a value and passes them to newInstance, which calls the view
 * model's constructor. The static create method builds a factory from the same providers, and the
 * scope annotation records ActivityScope.
 */
package com.fenlerel.ubreader.edit.presentation;

import com.zenrebex.reader.domain.upload.usecases.GetBookSettingsUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.fenlerel.ubreader.edit.usecase.RetrieveLatestBookInfoAndCoverUC;
import com.fenlerel.ubreader.edit.usecase.UpdateBookInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("app.di.scope.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class EditBookViewModel_Factory implements Factory<EditBookViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<UpdateBookInfoUseCase> editBookUCProvider;

  private final Provider<GetBookSettingsUC> getBookSettingsUCProvider;

  private final Provider<RetrieveLatestBookInfoAndCoverUC> retrieveLatestBookInfoAndCoverUCProvider;

  public EditBookViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<UpdateBookInfoUseCase> editBookUCProvider,
      Provider<GetBookSettingsUC> getBookSettingsUCProvider,
      Provider<RetrieveLatestBookInfoAndCoverUC> retrieveLatestBookInfoAndCoverUCProvider) {
    this.executorsProvider = executorsProvider;
    this.editBookUCProvider = editBookUCProvider;
    this.getBookSettingsUCProvider = getBookSettingsUCProvider;
    this.retrieveLatestBookInfoAndCoverUCProvider = retrieveLatestBookInfoAndCoverUCProvider;
  }

  /**
   * Builds a new view model on every call; this factory keeps no instance of its own.
   */
  @Override
  public EditBookViewModel get() {
    return newInstance(executorsProvider.get(), editBookUCProvider.get(), getBookSettingsUCProvider.get(), retrieveLatestBookInfoAndCoverUCProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same four providers.
   */
  public static EditBookViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<UpdateBookInfoUseCase> editBookUCProvider,
      Provider<GetBookSettingsUC> getBookSettingsUCProvider,
      Provider<RetrieveLatestBookInfoAndCoverUC> retrieveLatestBookInfoAndCoverUCProvider) {
    return new EditBookViewModel_Factory(executorsProvider, editBookUCProvider, getBookSettingsUCProvider, retrieveLatestBookInfoAndCoverUCProvider);
  }

  /**
   * Builds a view model directly from dependencies that are already available, without providers;
   * get delegates here.
   */
  public static EditBookViewModel newInstance(AppExecutors executors,
      UpdateBookInfoUseCase editBookUC, GetBookSettingsUC getBookSettingsUC,
      RetrieveLatestBookInfoAndCoverUC retrieveLatestBookInfoAndCoverUC) {
    return new EditBookViewModel(executors, editBookUC, getBookSettingsUC, retrieveLatestBookInfoAndCoverUC);
  }
}
