/*
 * Dagger subcomponent: its inject fills EditBookDetailsActivity's @Inject fields from
 * ViewModelFactoryModule, EditBookViewModelModule and the parent graph; ActivityScope bindings are
 * kept one per subcomponent, and so one per injected activity.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.edit.EditBookDetailsActivity;
import com.fenlerel.ubreader.edit.domain.di.modules.EditBookViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of EditBookDetailsActivity: its edit view model.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, EditBookViewModelModule.class})
public interface EditBookDetailsActivitySubcomponent extends AndroidInjector<EditBookDetailsActivity> {

    // The activity is seeded into this dagger-android builder, then build makes the subcomponent.
    @Subcomponent.Builder
    abstract class EditBookDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<EditBookDetailsActivity> {
    }
}
