/*
 * Listed as a subcomponent by ReadingFragmentModule, so it is built inside a reading activity's
 * graph and sees that activity's bindings as well as MyBooksViewModelModule's.
 */
package app.di;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.MyBooksViewModelModule;
import com.fenlerel.ubreader.reader.ReadingControlsInitialFragment;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ReadingControlsInitialFragment: its book actions view model (the like button).
 */
@ServiceScope
@Subcomponent(modules = {MyBooksViewModelModule.class})
public interface ReadingControlsInitialFragmentSubcomponent extends AndroidInjector<ReadingControlsInitialFragment> {

    // ReadingFragmentModule binds this builder as the fragment's injector factory.
    @Subcomponent.Builder
    abstract class ReadingControlsInitialFragmentSubcomponentBuilder extends AndroidInjector.Builder<ReadingControlsInitialFragment> {
    }
}
