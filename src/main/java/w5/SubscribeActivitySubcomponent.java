package w5;

import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SubscribeActivity: its view model factory.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class})
public interface SubscribeActivitySubcomponent extends AndroidInjector<SubscribeActivity> {

    @Subcomponent.Builder
    abstract class SubscribeActivitySubcomponentBuilder extends AndroidInjector.Builder<SubscribeActivity> {
    }
}
