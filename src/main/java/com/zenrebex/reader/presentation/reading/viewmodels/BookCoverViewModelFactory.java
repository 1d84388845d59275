/*
 * Builds BookCoverViewModel instances for Dagger: get() asks the AppExecutors provider and then
 * the DownloadBookCoverUseCase provider for a value, and passes both in that order to the view
 * model's constructor through newBookCoverViewModel.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.reading.usecases.DownloadBookCoverUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookCoverViewModelFactory implements Factory<BookCoverViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DownloadBookCoverUseCase> getBookCoverAsBitmapUcProvider;

  public BookCoverViewModelFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<DownloadBookCoverUseCase> getBookCoverAsBitmapUcProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.getBookCoverAsBitmapUcProvider = getBookCoverAsBitmapUcProvider;
  }

  /**
   * No instance is kept, so every call builds a new BookCoverViewModel; whether its two
   * dependencies are new or shared objects depends on what each provider returns.
   */
  @Override
  public BookCoverViewModel get() {
    return newBookCoverViewModel(appExecutorsProvider.get(), getBookCoverAsBitmapUcProvider.get());
  }

  public static BookCoverViewModelFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<DownloadBookCoverUseCase> getBookCoverAsBitmapUcProvider) {
    return new BookCoverViewModelFactory(appExecutorsProvider, getBookCoverAsBitmapUcProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can build a view model without any
   * provider.
   */
  public static BookCoverViewModel newBookCoverViewModel(AppExecutors appExecutors,
      DownloadBookCoverUseCase getBookCoverAsBitmapUc) {
    return new BookCoverViewModel(appExecutors, getBookCoverAsBitmapUc);
  }
}
