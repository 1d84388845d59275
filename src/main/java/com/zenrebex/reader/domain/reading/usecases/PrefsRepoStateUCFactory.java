/*
 * Supplies GetFontSizeUseCase objects that wrap a UserPreferences instance obtained through the
 * stored provider when get() is called.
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
public final class PrefsRepoStateUCFactory implements Factory<GetFontSizeUseCase> {
    /**
     * Stored once by the constructor and never reassigned.
     */
    private final Provider<UserPreferences> mPrefsRepoProvider;

    public PrefsRepoStateUCFactory(Provider<UserPreferences> mPrefsRepoProvider) {
        this.mPrefsRepoProvider = mPrefsRepoProvider;
    }

    public static PrefsRepoStateUCFactory create(Provider<UserPreferences> mPrefsRepoProvider) {
        return new PrefsRepoStateUCFactory(mPrefsRepoProvider);
    }

    public static GetFontSizeUseCase newInstance(UserPreferences mPrefsRepo) {
        return new GetFontSizeUseCase(mPrefsRepo);
    }

    @Override
    public GetFontSizeUseCase get() {
        // Returns a new use case on each call; whether they share preferences depends on the
        // provider.
        return newInstance(this.mPrefsRepoProvider.get());
    }
}
