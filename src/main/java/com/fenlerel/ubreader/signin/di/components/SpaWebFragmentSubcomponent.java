package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.common.view.SpaWebFragment;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SpaWebFragment: its book info view model comes from the hosting activity.
 */
@ServiceScope
@Subcomponent
public interface SpaWebFragmentSubcomponent extends AndroidInjector<SpaWebFragment> {

    @Subcomponent.Builder
    abstract class SpaWebFragmentSubcomponentBuilder extends AndroidInjector.Builder<SpaWebFragment> {
    }
}
