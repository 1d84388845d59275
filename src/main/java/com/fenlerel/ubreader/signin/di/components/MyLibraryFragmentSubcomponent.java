package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.LibraryBooksViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.MyBooksListViewModelModule;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of MyLibraryFragment: its library and collections view models, served by the activity's
 * fragment view model factory.
 */
@ServiceScope
@Subcomponent(modules = {MyBooksListViewModelModule.class, LibraryBooksViewModelModule.class})
public interface MyLibraryFragmentSubcomponent extends AndroidInjector<MyLibraryFragment> {

    @Subcomponent.Builder
    abstract class MyLibraryFragmentSubcomponentBuilder extends AndroidInjector.Builder<MyLibraryFragment> {
    }
}
