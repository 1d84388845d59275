/*
 * Dagger subcomponent: its inject fills a BookLikeShareDialogFragment's @Inject fields from
 * MyBooksViewModelModule and the parent graph; ServiceScope bindings live as long as one
 * subcomponent.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.fragment.dialog.BookLikeShareDialogFragment;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.MyBooksViewModelModule;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of BookLikeShareDialogFragment: its book actions view model.
 */
@ServiceScope
@Subcomponent(modules = {MyBooksViewModelModule.class})
public interface BookLikeShareDialogFragmentSubcomponent extends AndroidInjector<BookLikeShareDialogFragment> {

    // seedInstance binds the fragment so the modules can ask for it, and build makes the
    // subcomponent.
    @Subcomponent.Builder
    abstract class BookLikeShareDialogFragmentSubcomponentBuilder extends AndroidInjector.Builder<BookLikeShareDialogFragment> {
    }
}
