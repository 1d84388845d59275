package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of EulaActivity. Its view models and folders come from the root graph.
 */
@ActivityScope
@Subcomponent
public interface EulaActivitySubcomponent extends AndroidInjector<EulaActivity> {

    @Subcomponent.Builder
    abstract class EulaActivitySubcomponentBuilder extends AndroidInjector.Builder<EulaActivity> {
    }
}
