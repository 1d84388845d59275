package k6;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import app.di.fileimport.ImportViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.MyBooksActivityViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.signin.di.modules.FragmentModule;
import com.fenlerel.ubreader.common.presentation.di.UtilityViewModelModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of MyBooksActivity: its view model factory over the view models it and its fragments get
 * from it (its own, import), and FragmentModule's injectors of the fragments and dialogs it hosts.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, MyBooksActivityViewModelModule.class, ImportViewModelModule.class,
        UtilityViewModelModule.class, FragmentModule.class})
public interface MyBooksActivitySubcomponent extends AndroidInjector<MyBooksActivity> {

    @Subcomponent.Builder
    abstract class MyBooksActivitySubcomponentBuilder extends AndroidInjector.Builder<MyBooksActivity> {
    }
}
