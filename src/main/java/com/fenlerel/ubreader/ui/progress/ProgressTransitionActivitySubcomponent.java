package com.fenlerel.ubreader.ui.progress;

import android.app.Activity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ProgressTransitionActivity, written by hand: the screen is generic, and
 * {@code @ContributesAndroidInjector} takes no parameterized class. Its folders come from the root graph.
 */
@ActivityScope
@Subcomponent
public interface ProgressTransitionActivitySubcomponent extends AndroidInjector<ProgressTransitionActivity<Activity>> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProgressTransitionActivity<Activity>> {
    }
}
