/*
 * Binds SettingsStore to PreferencesDSImpl, one per AppScope component; DatabaseModule takes this
 * binding to hand SettingsStore to its migrations.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;
import dagger.Binds;
import dagger.Module;
import app.repository.SettingsStore;

@Module
public abstract class PreferencesBindingModule {
    @Binds @AppScope abstract SettingsStore bindPreferences(PreferencesDSImpl preferencesDSImpl);
}
