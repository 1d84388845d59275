package k6;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.signin.di.modules.FragmentModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of MyBooksActivity. FragmentModule gives it the injectors of the fragments and dialogs
 * it hosts.
 */
@ActivityScope
@Subcomponent(modules = {FragmentModule.class})
public interface MyBooksActivitySubcomponent extends AndroidInjector<MyBooksActivity> {

    @Subcomponent.Builder
    abstract class MyBooksActivitySubcomponentBuilder extends AndroidInjector.Builder<MyBooksActivity> {
    }
}
