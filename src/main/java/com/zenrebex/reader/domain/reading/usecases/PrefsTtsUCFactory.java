package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds GetPrefsFlagUseCase from the user preferences; each get() creates a new use case.
 */
@e_2
@v_2
@w_2
public final class PrefsTtsUCFactory implements Factory<GetPrefsFlagUseCase> {
    private final Provider<UserPreferences> mPrefsRepoProvider;

    public PrefsTtsUCFactory(Provider<UserPreferences> mPrefsRepoProvider) {
        this.mPrefsRepoProvider = mPrefsRepoProvider;
    }

    public static PrefsTtsUCFactory create(Provider<UserPreferences> mPrefsRepoProvider) {
        return new PrefsTtsUCFactory(mPrefsRepoProvider);
    }

    /**
     * Static path for callers holding resolved preferences; get() delegates here.
     */
    public static GetPrefsFlagUseCase newInstance(UserPreferences mPrefsRepo) {
        return new GetPrefsFlagUseCase(mPrefsRepo);
    }

    @Override
    public GetPrefsFlagUseCase get() {
        return newInstance(this.mPrefsRepoProvider.get());
    }
}
