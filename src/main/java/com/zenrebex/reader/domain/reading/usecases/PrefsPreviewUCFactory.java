/*
 * Supplies StoreFontFamilyUseCase objects that wrap the UserPreferences returned by the stored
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
public final class PrefsPreviewUCFactory implements Factory<StoreFontFamilyUseCase> {
    /**
     * This is the only dependency. It is read lazily in get() rather than in the constructor.
     */
    private final Provider<UserPreferences> prefsRepoProvider;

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
        // Delegates to newInstance, so the provider route and the direct route build the use case
        // the same way.
        return newInstance(this.prefsRepoProvider.get());
    }
}
