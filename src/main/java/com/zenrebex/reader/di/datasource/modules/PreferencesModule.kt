/*
 * Supplies the application's default SharedPreferences through PreferenceManager; the binding is
 * unscoped, so the method runs on each injection.
 */
package com.zenrebex.reader.di.datasource.modules

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides

@Module
class PreferencesModule {

    @Provides
    fun provideSharedPreferences(app: Application): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(app)
}
