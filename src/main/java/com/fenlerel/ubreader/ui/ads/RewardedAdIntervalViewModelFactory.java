/*
 * Dagger-generated factory that creates a RewardedAdViewModel on each get, using a
 * GetLastAdShownUC and AppExecutors drawn from their providers at that call. The static create
 * wraps two providers in a factory, and newInstance calls the view model constructor directly with
 * ready instances. The scope metadata names the reading scope; the factory caches nothing, so any
 * reuse within that scope is up to the component that holds it.
 */
package com.fenlerel.ubreader.ui.ads;

import com.zenrebex.reader.domain.ads.usecases.GetLastAdShownUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
@QualifierMetadata
@DaggerGenerated
public final class RewardedAdIntervalViewModelFactory implements Factory<RewardedAdViewModel> {
  private final Provider<GetLastAdShownUC> getRewardedAdIntervalUCProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public RewardedAdIntervalViewModelFactory(
      Provider<GetLastAdShownUC> getRewardedAdIntervalUCProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.getRewardedAdIntervalUCProvider = getRewardedAdIntervalUCProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public RewardedAdViewModel get() {
    // Both providers are queried on every call, so each get yields a distinct view model.
    return newInstance(getRewardedAdIntervalUCProvider.get(), appExecutorsProvider.get());
  }

  public static RewardedAdIntervalViewModelFactory create(
      Provider<GetLastAdShownUC> getRewardedAdIntervalUCProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new RewardedAdIntervalViewModelFactory(getRewardedAdIntervalUCProvider, appExecutorsProvider);
  }

  public static RewardedAdViewModel newInstance(GetLastAdShownUC getRewardedAdIntervalUC,
      AppExecutors appExecutors) {
    return new RewardedAdViewModel(getRewardedAdIntervalUC, appExecutors);
  }
}
