package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds StoreFontSizeUseCase from the user preferences; each get() creates a new use case.
 */
@e_2
@v_2
@w_2
public final class PrefsTtsStateUCFactory implements Factory<StoreFontSizeUseCase> {
    private final Provider<UserPreferences> prefsRepoProvider;

    public PrefsTtsStateUCFactory(Provider<UserPreferences> prefsRepoProvider) {
        this.prefsRepoProvider = prefsRepoProvider;
    }

    public static PrefsTtsStateUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
        return new PrefsTtsStateUCFactory(prefsRepoProvider);
    }

    public static StoreFontSizeUseCase newInstance(UserPreferences prefsRepo) {
        return new StoreFontSizeUseCase(prefsRepo);
    }

    @Override
    public StoreFontSizeUseCase get() {
        // Preferences are fetched from the provider per call; the factory keeps no resolved
        // instance.
        return newInstance(this.prefsRepoProvider.get());
    }
}
