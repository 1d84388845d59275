/*
 * Dagger module that binds DefaultRootChecker as the app-scoped SessionRepository, so any
 * injection of SessionRepository receives that checker. It also includes the common root-check
 * module, which declares no bindings.
 */
package com.fenlerel.ubreader.device.util.repositories.di.modules.root_check;

import com.zenrebex.reader.common.di.AppScope;

import com.fenlerel.ubreader.device.util.repositories.implementation.DefaultRootChecker;

import dagger.Binds;
import dagger.Module;

import repository.SessionRepository;

@Module(includes = { RootCheckCommonModule.class })
public abstract class RootCheckModule {

    /**
     * Binds the default root checker.
     */
    @Binds
    @AppScope
    public abstract SessionRepository bindRootChecker(DefaultRootChecker rootChecker);
}
