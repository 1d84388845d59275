/*
 * Supplies StoreFontSizeUseCase objects around a UserPreferences instance, taken from the provider
 * whenever get() is called.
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
public final class PrefsTtsStateUCFactory implements Factory<StoreFontSizeUseCase> {
    /**
     * Not resolved at construction, so creating the factory does not request preferences.
     */
    private final Provider<UserPreferences> prefsRepoProvider;

    public PrefsTtsStateUCFactory(Provider<UserPreferences> prefsRepoProvider) {
        this.prefsRepoProvider = prefsRepoProvider;
    }

    public static PrefsTtsStateUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
        return new PrefsTtsStateUCFactory(prefsRepoProvider);
    }

    /**
     * The direct route for callers that already hold preferences.
     */
    public static StoreFontSizeUseCase newInstance(UserPreferences prefsRepo) {
        return new StoreFontSizeUseCase(prefsRepo);
    }

    @Override
    public StoreFontSizeUseCase get() {
        // Delegates to newInstance and returns a new use case each time, caching nothing.
        return newInstance(this.prefsRepoProvider.get());
    }
}
