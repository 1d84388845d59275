/*
 * Dagger subcomponent: its inject fills FileBrowserFragment's @Inject fields from
 * ImportBooksViewModelModule and the parent graph, with ServiceScope bindings kept one per
 * subcomponent.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ImportBooksViewModelModule;
import com.fenlerel.ubreader.mydevice.FileBrowserFragment;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of FileBrowserFragment: its import view model.
 */
@ServiceScope
@Subcomponent(modules = {ImportBooksViewModelModule.class})
public interface FileBrowserFragmentSubcomponent extends AndroidInjector<FileBrowserFragment> {

    // The fragment is seeded into this dagger-android builder, then build makes the subcomponent.
    @Subcomponent.Builder
    abstract class FileBrowserFragmentSubcomponentBuilder extends AndroidInjector.Builder<FileBrowserFragment> {
    }
}
