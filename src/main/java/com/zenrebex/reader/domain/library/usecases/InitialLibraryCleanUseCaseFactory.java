/*
 * Dagger factory that assembles InitialLibraryCleanUseCase from three providers: the
 * session-clearing use case, user preferences and an event listener. get() resolves them left to
 * right and passes them to newInstance, which calls the default-access constructor from within the
 * same package.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppEventListener;
import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InitialLibraryCleanUseCaseFactory implements Factory<InitialLibraryCleanUseCase> {
  /**
   * Providers stay unresolved until get(), so building the factory creates none of the
   * dependencies.
   */
  private final Provider<DisabledClearSessionUseCase> clearSessionProvider;

  private final Provider<UserPreferences> userSettingsProvider;

  private final Provider<AppEventListener> libraryCleanerProvider;

  public InitialLibraryCleanUseCaseFactory(Provider<DisabledClearSessionUseCase> clearSessionProvider,
      Provider<UserPreferences> userSettingsProvider,
      Provider<AppEventListener> libraryCleanerProvider) {
    this.clearSessionProvider = clearSessionProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.libraryCleanerProvider = libraryCleanerProvider;
  }

  @Override
  public InitialLibraryCleanUseCase get() {
    return newInstance(clearSessionProvider.get(), userSettingsProvider.get(), libraryCleanerProvider.get());
  }

  public static InitialLibraryCleanUseCaseFactory create(
      Provider<DisabledClearSessionUseCase> clearSessionProvider,
      Provider<UserPreferences> userSettingsProvider, Provider<AppEventListener> libraryCleanerProvider) {
    return new InitialLibraryCleanUseCaseFactory(clearSessionProvider, userSettingsProvider, libraryCleanerProvider);
  }

  /**
   * The first parameter is typed Object and cast, so a value that is not a
   * DisabledClearSessionUseCase fails with ClassCastException at run time rather than at compile
   * time.
   */
  public static InitialLibraryCleanUseCase newInstance(Object clearSession,
      UserPreferences userSettings, AppEventListener libraryCleaner) {
    return new InitialLibraryCleanUseCase((DisabledClearSessionUseCase) clearSession, userSettings, libraryCleaner);
  }
}
