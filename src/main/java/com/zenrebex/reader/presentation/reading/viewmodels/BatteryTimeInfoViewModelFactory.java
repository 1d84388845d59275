/*
 * Builds BatteryTimeViewModel objects by resolving a battery-info use case, a time-format use case
 * and the executors, then passing all three to the view model's constructor. Unlike the
 * reading-screen factories nearby, it needs no field injection after construction, because every
 * dependency goes through the constructor.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.reading.usecases.ObserveBatteryInfoUseCase;
import com.zenrebex.reader.domain.reading.usecases.TimeFormatUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is named, and get() holds no instance, so each request produces a new
 * BatteryTimeViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BatteryTimeInfoViewModelFactory implements Factory<BatteryTimeViewModel> {
  private final Provider<ObserveBatteryInfoUseCase> batteryInfoUCProvider;

  private final Provider<TimeFormatUseCase> timeInfoUCProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BatteryTimeInfoViewModelFactory(Provider<ObserveBatteryInfoUseCase> batteryInfoUCProvider,
      Provider<TimeFormatUseCase> timeInfoUCProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.batteryInfoUCProvider = batteryInfoUCProvider;
    this.timeInfoUCProvider = timeInfoUCProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public BatteryTimeViewModel get() {
    // Each provider is resolved once per call, in constructor order: battery info, then time
    // format, then executors.
    return newInstance(batteryInfoUCProvider.get(), timeInfoUCProvider.get(), appExecutorsProvider.get());
  }

  public static BatteryTimeInfoViewModelFactory create(
      Provider<ObserveBatteryInfoUseCase> batteryInfoUCProvider,
      Provider<TimeFormatUseCase> timeInfoUCProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BatteryTimeInfoViewModelFactory(batteryInfoUCProvider, timeInfoUCProvider, appExecutorsProvider);
  }

  /**
   * The parameter order must match the BatteryTimeViewModel constructor. This method lets a caller
   * build the view model from resolved values without providers.
   */
  public static BatteryTimeViewModel newInstance(ObserveBatteryInfoUseCase batteryInfoUC,
      TimeFormatUseCase timeInfoUC, AppExecutors appExecutors) {
    return new BatteryTimeViewModel(batteryInfoUC, timeInfoUC, appExecutors);
  }
}
