package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds SetFontSizeUseCase from the user preferences, creating a new use case on each get().
 */
@e_2
@v_2
@w_2
public final class PrefsSessionUCFactory implements Factory<SetFontSizeUseCase> {
    private final Provider<UserPreferences> mPrefsRepoProvider;

    /**
     * Only stores the provider; preferences are not obtained until get() runs.
     */
    public PrefsSessionUCFactory(Provider<UserPreferences> mPrefsRepoProvider) {
        this.mPrefsRepoProvider = mPrefsRepoProvider;
    }

    public static PrefsSessionUCFactory create(Provider<UserPreferences> mPrefsRepoProvider) {
        return new PrefsSessionUCFactory(mPrefsRepoProvider);
    }

    public static SetFontSizeUseCase newInstance(UserPreferences mPrefsRepo) {
        return new SetFontSizeUseCase(mPrefsRepo);
    }

    @Override
    public SetFontSizeUseCase get() {
        return newInstance(this.mPrefsRepoProvider.get());
    }
}
