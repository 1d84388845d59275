package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds a new ScreenOrientationUseCase from the user preferences each time get() is called.
 */
@e_2
@v_2
@w_2
public final class PrefsRepoUCFactory implements Factory<ScreenOrientationUseCase> {
    private final Provider<UserPreferences> prefsRepoProvider;

    /**
     * Keeps the provider unresolved, so the preferences are obtained only when get() runs.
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
        return newInstance(this.prefsRepoProvider.get());
    }
}
