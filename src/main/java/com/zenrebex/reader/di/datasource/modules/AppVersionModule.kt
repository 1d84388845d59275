/*
 * Provides the app's version name from the package manager under the VERSION_NAME qualifier, and
 * falls back to "unknown" when it is null.
 */
package com.zenrebex.reader.di.datasource.modules

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class AppVersionModule {

    @Named("VERSION_NAME")
    @Provides
    fun provideAppVersion(app: Application):String{
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        return packageInfo.versionName ?: "unknown"
    }
}
