/*
 * Dagger factory that builds ObserveBatteryInfoUseCase. On every call, get() asks the stored
 * provider for an ObservableResult of battery info and charging state and passes it to
 * newInstance, which invokes the use case constructor. create only wraps a provider in a new
 * factory. The QualifierMetadata entry records that the injected stream carries a
 * javax.inject.Named qualifier.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.reader.engine.ObservableResult;

import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class BatteryInfoFactory implements Factory<ObserveBatteryInfoUseCase> {
  /**
   * Kept as a provider rather than a resolved value, so the stream is looked up only when get()
   * runs.
   */
  private final Provider<ObservableResult<BatteryInfoAndChargingState>> batteryInfoProvider;

  public BatteryInfoFactory(
      Provider<ObservableResult<BatteryInfoAndChargingState>> batteryInfoProvider) {
    this.batteryInfoProvider = batteryInfoProvider;
  }

  @Override
  public ObserveBatteryInfoUseCase get() {
    return newInstance(batteryInfoProvider.get());
  }

  public static BatteryInfoFactory create(
      Provider<ObservableResult<BatteryInfoAndChargingState>> batteryInfoProvider) {
    return new BatteryInfoFactory(batteryInfoProvider);
  }

  public static ObserveBatteryInfoUseCase newInstance(
      ObservableResult<BatteryInfoAndChargingState> batteryInfoProvider) {
    return new ObserveBatteryInfoUseCase(batteryInfoProvider);
  }
}
