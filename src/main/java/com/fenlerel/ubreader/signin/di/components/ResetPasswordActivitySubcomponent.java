/*
 * Gives the activity an activity-scoped subcomponent without modules, and whatever it injects is
 * bound in the parent graph.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.activity.password.ResetPasswordActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ResetPasswordActivity. It injects nothing of its own.
 */
@ActivityScope
@Subcomponent
public interface ResetPasswordActivitySubcomponent extends AndroidInjector<ResetPasswordActivity> {

    /**
     * The inherited builder only seeds the activity instance.
     */
    @Subcomponent.Builder
    abstract class ResetPasswordActivitySubcomponentBuilder extends AndroidInjector.Builder<ResetPasswordActivity> {
    }
}
