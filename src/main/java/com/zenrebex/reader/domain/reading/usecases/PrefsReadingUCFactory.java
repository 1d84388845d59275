/*
 * Supplies SetThemeUseCase objects built on a UserPreferences instance, which is fetched from the
 * provider each time one is requested.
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
public final class PrefsReadingUCFactory implements Factory<SetThemeUseCase> {
    private final Provider<UserPreferences> prefsRepoProvider;

    public PrefsReadingUCFactory(Provider<UserPreferences> prefsRepoProvider) {
        this.prefsRepoProvider = prefsRepoProvider;
    }

    public static PrefsReadingUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
        return new PrefsReadingUCFactory(prefsRepoProvider);
    }

    /**
     * Builds the use case around preferences the caller already holds, without a provider.
     */
    public static SetThemeUseCase newInstance(UserPreferences prefsRepo) {
        return new SetThemeUseCase(prefsRepo);
    }

    @Override
    public SetThemeUseCase get() {
        // Nothing is cached between calls, so each request yields a distinct use case object.
        return newInstance(this.prefsRepoProvider.get());
    }
}
