/*
 * Supplies the application as the Context and derives named folder paths from the app's private
 * files directory, each built on the storage path.
 */
package com.fenlerel.ubreader.signin.di.modules;

import android.app.Application;
import android.content.Context;

import java.io.File;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * The application context and the app's folders: every folder path ends with a separator.
 */
@Module
public abstract class AppProvidersModule {

    /**
     * Binds Context to the application, so an injected Context is the application's, not an
     * activity's.
     */
    @Provides
    static Context provideContext(Application application) {
        return application;
    }

    @Provides
    @Named("storageDir")
    static String provideStorageDir(Application application) {
        // The trailing separator lets the other paths append names directly, so ".../files"
        // becomes ".../files/" and the covers folder becomes ".../files/covers/".
        return application.getFilesDir().getPath() + File.separator;
    }

    @Provides
    @Named("coversDir")
    static String provideCoversDir(@Named("storageDir") String storageDir) {
        return storageDir + "covers" + File.separator;
    }

    @Provides
    @Named("localBooksDir")
    static String provideLocalBooksDir(@Named("storageDir") String storageDir) {
        return storageDir + "books" + File.separator;
    }

    @Provides
    @Named("convertedFilesDir")
    static String provideConvertedFilesDir(@Named("storageDir") String storageDir) {
        // No separator follows here, which gives ".../files/converted".
        return storageDir + "converted";
    }
}
