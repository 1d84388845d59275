/*
 * Dagger factory for TimeFormatUseCase: get() asks the stored provider for an ObservableResult of
 * Long values and passes it to newInstance, which calls the use case constructor. create wraps a
 * provider in a new factory, and the QualifierMetadata entry records a javax.inject.Named
 * qualifier on the injected stream.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.reader.engine.ObservableResult;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class TimeInfoFactory implements Factory<TimeFormatUseCase> {
  private final Provider<ObservableResult<Long>> timeInfoProvider;

  public TimeInfoFactory(Provider<ObservableResult<Long>> timeInfoProvider) {
    this.timeInfoProvider = timeInfoProvider;
  }

  @Override
  public TimeFormatUseCase get() {
    return newInstance(timeInfoProvider.get());
  }

  public static TimeInfoFactory create(Provider<ObservableResult<Long>> timeInfoProvider) {
    return new TimeInfoFactory(timeInfoProvider);
  }

  public static TimeFormatUseCase newInstance(ObservableResult<Long> timeInfoProvider) {
    return new TimeFormatUseCase(timeInfoProvider);
  }
}
