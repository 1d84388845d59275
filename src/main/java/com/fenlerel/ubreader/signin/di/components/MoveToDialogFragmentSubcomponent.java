/*
 * Gives the dialog fragment a service-scoped subcomponent whose one module is the library books
 * view model module, and other bindings come from the parent.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.fragment.dialog.MoveToDialogFragment;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.LibraryBooksViewModelModule;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of MoveToDialogFragment: its collections view model.
 */
@ServiceScope
@Subcomponent(modules = {LibraryBooksViewModelModule.class})
public interface MoveToDialogFragmentSubcomponent extends AndroidInjector<MoveToDialogFragment> {

    // Only the seeded fragment is needed before build.
    @Subcomponent.Builder
    abstract class MoveToDialogFragmentSubcomponentBuilder extends AndroidInjector.Builder<MoveToDialogFragment> {
    }
}
