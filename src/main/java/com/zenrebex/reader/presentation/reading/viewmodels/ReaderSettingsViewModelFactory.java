/*
 * Produces ScreenOrientationViewModel objects in two steps: the constructor gets only the
 * executors, and then the orientation use case is written into a field. For that write it reuses
 * the static setter of ReaderSettingsViewModelMembersInjector. create() wraps the two providers,
 * while newInstance() performs only the constructor step.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Marked ActivityScope, yet get() builds a new ScreenOrientationViewModel on every call; reuse within
 * the scope is not handled in this class.
 */
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class ReaderSettingsViewModelFactory implements Factory<ScreenOrientationViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * This provider supplies the field that is set after construction, not a constructor argument.
   */
  private final Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider;

  public ReaderSettingsViewModelFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.getScreenOrientationUCProvider = getScreenOrientationUCProvider;
  }

  @Override
  public ScreenOrientationViewModel get() {
    // The view model is built first and the use case is injected second. Code in the
    // ScreenOrientationViewModel constructor therefore runs before getScreenOrientationUC is set.
    ScreenOrientationViewModel instance = newInstance(appExecutorsProvider.get());
    ReaderSettingsViewModelMembersInjector.injectGetScreenOrientationUC(instance, getScreenOrientationUCProvider.get());
    return instance;
  }

  public static ReaderSettingsViewModelFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider) {
    return new ReaderSettingsViewModelFactory(appExecutorsProvider, getScreenOrientationUCProvider);
  }

  /**
   * The returned object still lacks getScreenOrientationUC. A direct caller must set it, for
   * example through ReaderSettingsViewModelMembersInjector.injectGetScreenOrientationUC.
   */
  public static ScreenOrientationViewModel newInstance(AppExecutors appExecutors) {
    return new ScreenOrientationViewModel(appExecutors);
  }
}
