/*
 * Supplies SetFontSizeUseCase objects built on the UserPreferences returned by the stored
 * provider, creating one new instance per get() call.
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
public final class PrefsSessionUCFactory implements Factory<SetFontSizeUseCase> {
    /**
     * Set by the constructor and read only inside get().
     */
    private final Provider<UserPreferences> mPrefsRepoProvider;

    public PrefsSessionUCFactory(Provider<UserPreferences> mPrefsRepoProvider) {
        this.mPrefsRepoProvider = mPrefsRepoProvider;
    }

    public static PrefsSessionUCFactory create(Provider<UserPreferences> mPrefsRepoProvider) {
        return new PrefsSessionUCFactory(mPrefsRepoProvider);
    }

    public static SetFontSizeUseCase newInstance(UserPreferences mPrefsRepo) {
        // Lets code that already has preferences construct the use case without a provider.
        return new SetFontSizeUseCase(mPrefsRepo);
    }

    @Override
    public SetFontSizeUseCase get() {
        // Constructs a new use case on every call; whether preferences are shared is up to the
        // provider.
        return newInstance(this.mPrefsRepoProvider.get());
    }
}
