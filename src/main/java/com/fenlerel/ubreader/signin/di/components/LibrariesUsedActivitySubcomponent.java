/*
 * Gives the activity an activity-scoped subcomponent with no modules, so its injected fields
 * resolve from the parent graph.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.activity.LibrariesUsedActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of LibrariesUsedActivity. It injects nothing of its own.
 */
@ActivityScope
@Subcomponent
public interface LibrariesUsedActivitySubcomponent extends AndroidInjector<LibrariesUsedActivity> {

    /**
     * Needs only the seeded activity, since no module takes constructor arguments.
     */
    @Subcomponent.Builder
    abstract class LibrariesUsedActivitySubcomponentBuilder extends AndroidInjector.Builder<LibrariesUsedActivity> {
    }
}
