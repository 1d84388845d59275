package com.fenlerel.ubreader.signin.di.components;

import fragments.SimpleFragment;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SimpleFragment, the account tab while no one is signed in: it receives the
 * account page's view model factory (AccountFragment's field).
 */
@ServiceScope
@Subcomponent
public interface SimpleFragmentSubcomponent extends AndroidInjector<SimpleFragment> {

    @Subcomponent.Builder
    abstract class SimpleFragmentSubcomponentBuilder extends AndroidInjector.Builder<SimpleFragment> {
    }
}
