/*
 * Gives the activity a module-less, activity-scoped subcomponent, leaving all its bindings to the
 * parent graph.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.activity.password.SetPasswordActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SetPasswordActivity. It injects nothing of its own.
 */
@ActivityScope
@Subcomponent
public interface SetPasswordActivitySubcomponent extends AndroidInjector<SetPasswordActivity> {

    /**
     * Building needs nothing beyond the seeded activity.
     */
    @Subcomponent.Builder
    abstract class SetPasswordActivitySubcomponentBuilder extends AndroidInjector.Builder<SetPasswordActivity> {
    }
}
