package k6;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SettingsActivity: its view model factory.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class})
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

    @Subcomponent.Builder
    abstract class SettingsActivitySubcomponentBuilder extends AndroidInjector.Builder<SettingsActivity> {
    }
}
