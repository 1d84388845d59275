/*
 * Supplies GetPrefsFlagUseCase objects built on a UserPreferences instance, which is obtained from
 * the provider when get() is called.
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
public final class PrefsTtsUCFactory implements Factory<GetPrefsFlagUseCase> {
    /**
     * The factory's only state, stored once by the constructor.
     */
    private final Provider<UserPreferences> mPrefsRepoProvider;

    public PrefsTtsUCFactory(Provider<UserPreferences> mPrefsRepoProvider) {
        this.mPrefsRepoProvider = mPrefsRepoProvider;
    }

    public static PrefsTtsUCFactory create(Provider<UserPreferences> mPrefsRepoProvider) {
        return new PrefsTtsUCFactory(mPrefsRepoProvider);
    }

    /**
     * Constructs the use case directly from preferences the caller already holds.
     */
    public static GetPrefsFlagUseCase newInstance(UserPreferences mPrefsRepo) {
        return new GetPrefsFlagUseCase(mPrefsRepo);
    }

    @Override
    public GetPrefsFlagUseCase get() {
        // Each call yields a distinct use case object.
        return newInstance(this.mPrefsRepoProvider.get());
    }
}
