/*
 * Dagger subcomponent with no modules: its inject fills ChangeBookPasswordActivity's @Inject
 * fields only from the parent graph's bindings.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.activity.password.ChangeBookPasswordActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ChangeBookPasswordActivity. It injects nothing of its own.
 */
@ActivityScope
@Subcomponent
public interface ChangeBookPasswordActivitySubcomponent extends AndroidInjector<ChangeBookPasswordActivity> {

    /**
     * The activity is seeded into this builder before build, so it is bound as itself.
     */
    @Subcomponent.Builder
    abstract class ChangeBookPasswordActivitySubcomponentBuilder extends AndroidInjector.Builder<ChangeBookPasswordActivity> {
    }
}
