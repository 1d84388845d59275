/*
 * Supplies ScreenOrientationUseCase objects, each constructed around the UserPreferences that the
 * provider returns when get() runs.
 */
package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PrefsRepoUCFactory implements Factory<ScreenOrientationUseCase> {
    private final Provider<UserPreferences> prefsRepoProvider;

    /**
     * The parameter name differs from the field it fills, but there is only one dependency, so it
     * is simply stored as prefsRepoProvider.
     */
    public PrefsRepoUCFactory(Provider<UserPreferences> mPrefsRepoProvider) {
        this.prefsRepoProvider = mPrefsRepoProvider;
    }

    public static PrefsRepoUCFactory create(Provider<UserPreferences> mPrefsRepoProvider) {
        return new PrefsRepoUCFactory(mPrefsRepoProvider);
    }

    public static ScreenOrientationUseCase newInstance(UserPreferences mPrefsRepo) {
        return new ScreenOrientationUseCase(mPrefsRepo);
    }

    @Override
    public ScreenOrientationUseCase get() {
        // Resolves the preferences and builds a fresh use case on every call.
        return newInstance(this.prefsRepoProvider.get());
    }
}
