/*
 * Sets the orientation use case on a ScreenOrientationViewModel that has already been constructed.
 * injectMembers() resolves the provider once and passes the result to the static setter. That
 * setter is public so the factory can use it without an injector instance.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the single field getScreenOrientationUC on an existing ScreenOrientationViewModel. The factory
 * calls the static setter directly rather than going through an instance of this injector.
 */
@QualifierMetadata
@DaggerGenerated
public final class ReaderSettingsViewModelMembersInjector implements MembersInjector<ScreenOrientationViewModel> {
  private final Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider;

  public ReaderSettingsViewModelMembersInjector(
      Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider) {
    this.getScreenOrientationUCProvider = getScreenOrientationUCProvider;
  }

  /**
   * Each call resolves the provider again and overwrites the field, so injecting twice can replace
   * the use case with a different object if the provider hands out new ones.
   */
  @Override
  public void injectMembers(ScreenOrientationViewModel instance) {
    injectGetScreenOrientationUC(instance, getScreenOrientationUCProvider.get());
  }

  public static MembersInjector<ScreenOrientationViewModel> create(
      Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider) {
    return new ReaderSettingsViewModelMembersInjector(getScreenOrientationUCProvider);
  }

  /**
   * Assigns the field directly, with no null check. The field must stay accessible from this
   * package, and its name must match the annotation string.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.ScreenOrientationViewModel.getScreenOrientationUC")
  public static void injectGetScreenOrientationUC(ScreenOrientationViewModel instance,
      ScreenOrientationUseCase getScreenOrientationUC) {
    instance.getScreenOrientationUC = getScreenOrientationUC;
  }
}
