/*
 * Supplies GetFontFamilyUseCase objects that wrap a UserPreferences instance. get() resolves the
 * provider and passes the result to newInstance.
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
public final class PrefsSearchUCFactory implements Factory<GetFontFamilyUseCase> {
    /**
     * Preferences are requested only when get() runs, not when the factory is created.
     */
    private final Provider<UserPreferences> prefsRepoProvider;

    public PrefsSearchUCFactory(Provider<UserPreferences> prefsRepoProvider) {
        this.prefsRepoProvider = prefsRepoProvider;
    }

    public static PrefsSearchUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
        return new PrefsSearchUCFactory(prefsRepoProvider);
    }

    /**
     * Direct single-argument construction, which is also the path get() takes.
     */
    public static GetFontFamilyUseCase newInstance(UserPreferences prefsRepo) {
        return new GetFontFamilyUseCase(prefsRepo);
    }

    @Override
    public GetFontFamilyUseCase get() {
        // Returns a different use case object on each call; the factory keeps no result.
        return newInstance(this.prefsRepoProvider.get());
    }
}
