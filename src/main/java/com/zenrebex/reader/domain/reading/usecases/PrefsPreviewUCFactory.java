package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds StoreFontFamilyUseCase from the user preferences; each get() creates a new use case.
 */
@e_2
@v_2
@w_2
public final class PrefsPreviewUCFactory implements Factory<StoreFontFamilyUseCase> {
    private final Provider<UserPreferences> prefsRepoProvider;

    /**
     * Stores the provider only; preferences are not obtained until get() runs.
     */
    public PrefsPreviewUCFactory(Provider<UserPreferences> prefsRepoProvider) {
        this.prefsRepoProvider = prefsRepoProvider;
    }

    public static PrefsPreviewUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
        return new PrefsPreviewUCFactory(prefsRepoProvider);
    }

    public static StoreFontFamilyUseCase newInstance(UserPreferences prefsRepo) {
        return new StoreFontFamilyUseCase(prefsRepo);
    }

    @Override
    public StoreFontFamilyUseCase get() {
        return newInstance(this.prefsRepoProvider.get());
    }
}
