package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds GetFontFamilyUseCase from the user preferences; each get() creates a new use case.
 */
@e_2
@v_2
@w_2
public final class PrefsSearchUCFactory implements Factory<GetFontFamilyUseCase> {
    private final Provider<UserPreferences> prefsRepoProvider;

    public PrefsSearchUCFactory(Provider<UserPreferences> prefsRepoProvider) {
        this.prefsRepoProvider = prefsRepoProvider;
    }

    public static PrefsSearchUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
        return new PrefsSearchUCFactory(prefsRepoProvider);
    }

    /**
     * Static path for callers holding resolved preferences; get() delegates here so both build
     * alike.
     */
    public static GetFontFamilyUseCase newInstance(UserPreferences prefsRepo) {
        return new GetFontFamilyUseCase(prefsRepo);
    }

    @Override
    public GetFontFamilyUseCase get() {
        return newInstance(this.prefsRepoProvider.get());
    }
}
