/*
 * Dagger-generated factory for DataSourceWorkerFactory. get resolves the worker-factory map and
 * the error listener from their providers and passes both to the constructor through newInstance,
 * while create only wraps the providers. The factory caches nothing itself, so each get builds a
 * new DataSourceWorkerFactory. Keeping a single instance for the AppScope binding is left to
 * whatever wraps this factory.
 */
package com.zenrebex.reader.di.datasource;

import androidx.work.ListenableWorker;

import app.callbacks.AppEventListener;

import com.zenrebex.reader.datasources.common.di.ChildWorkerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceWorkerFactoryFactory implements Factory<DataSourceWorkerFactory> {
  /**
   * The map's values are themselves providers, so DataSourceWorkerFactory obtains a
   * ChildWorkerFactory only inside createWorker, by calling get on one of them.
   */
  private final dagger.internal.Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider;

  private final dagger.internal.Provider<AppEventListener> loggerProvider;

  public DataSourceWorkerFactoryFactory(
      dagger.internal.Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider,
      dagger.internal.Provider<AppEventListener> loggerProvider) {
    this.workerFactoriesProvider = workerFactoriesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DataSourceWorkerFactory get() {
    return newInstance(workerFactoriesProvider.get(), loggerProvider.get());
  }

  public static DataSourceWorkerFactoryFactory create(
      dagger.internal.Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider,
      dagger.internal.Provider<AppEventListener> loggerProvider) {
    return new DataSourceWorkerFactoryFactory(workerFactoriesProvider, loggerProvider);
  }

  public static DataSourceWorkerFactory newInstance(
      Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories,
      AppEventListener logger) {
    return new DataSourceWorkerFactory(workerFactories, logger);
  }
}
