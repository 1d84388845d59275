package com.fenlerel.ubreader.signin.di.modules;



import q3.DownloadModule;

import app.di.scope.SessionScope;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The root's injector entries and included modules that wait, moved here from ActivityModule and
 * ServicesModule as they stood: the screens, services and modules they name do not compile yet
 * (this file stays on compile.excludes). As one compiles, its entry (with its subcomponent or its
 * include) goes back to ActivityModule or ServicesModule.
 */
@Module(
        includes = {
                DownloadModule.class
        })
public abstract class WaitingInjectorsModule {
}
