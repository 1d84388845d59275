/*
 * Dagger subcomponent: its inject fills a BookDetailsDialogFragment's @Inject fields from
 * LibraryViewModelModule and the parent graph, with ServiceScope bindings kept one per
 * subcomponent.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.fragment.dialog.BookDetailsDialogFragment;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.LibraryViewModelModule;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of BookDetailsDialogFragment: its book edit view model.
 */
@ServiceScope
@Subcomponent(modules = {LibraryViewModelModule.class})
public interface BookDetailsDialogFragmentSubcomponent extends AndroidInjector<BookDetailsDialogFragment> {

    // The fragment is seeded into this dagger-android builder as a binding, and build then makes
    // the subcomponent.
    @Subcomponent.Builder
    abstract class BookDetailsDialogFragmentSubcomponentBuilder extends AndroidInjector.Builder<BookDetailsDialogFragment> {
    }
}
