/*
 * Puts two ChildWorkerFactory implementations into a Dagger map keyed by worker class, so a
 * worker's factory can be looked up from its class.
 */
package com.zenrebex.reader.datasources.common.di;

import com.zenrebex.reader.datasources.signin.SignOutWorker;
import com.zenrebex.reader.datasources.workers.RemoveBookFromAccountWorker;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.FragmentScope;

/**
 * Register additional worker factory here
 */
@Module
public interface WorkerFactoryModule {

    @Binds
    @IntoMap
    @WorkerKey(SignOutWorker.class)
    @FragmentScope
    ChildWorkerFactory bindSignOutWorkerFactory(SignOutWorker.SignOutWorkerFactory factory);

    /**
     * A new worker needs one more method like this with its own WorkerKey; two bindings under the
     * same key are a Dagger error.
     */
    @Binds
    @IntoMap
    @WorkerKey(RemoveBookFromAccountWorker.class)
    @FragmentScope
    ChildWorkerFactory bindRemoveBookFromAccountWorkerFactory(RemoveBookFromAccountWorker.RemoveBookFromAccountWorkerFactory factory);
}
