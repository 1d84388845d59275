/*
 * Provides the default FirebaseRemoteConfig instance and a settings object built with defaults,
 * each kept per fragment scope.
 */
package com.zenrebex.reader.di.datasource.modules

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.Module
import dagger.Provides
import com.fenlerel.ubreader_west.R
import app.di.scope.FragmentScope

@Module
class RemoteConfigModule {

    @FragmentScope
    @Provides
    fun provideRemoteConfig(
        configSettings: FirebaseRemoteConfigSettings
    ): FirebaseRemoteConfig {
        val config = FirebaseRemoteConfig.getInstance()
        // Settings, XML defaults and activation run asynchronously in that order; continueWith
        // starts each step even if the one before failed, and the config is returned before they
        // finish.
        config.setConfigSettingsAsync(configSettings)
            .continueWith { config.setDefaultsAsync(R.xml.remote_config_defaults) }
            .continueWith { config.activate() }
        return config
    }

    @FragmentScope
    @Provides
    fun provideRemoteConfigSettings(): FirebaseRemoteConfigSettings {
        return FirebaseRemoteConfigSettings.Builder().build()
    }
}
