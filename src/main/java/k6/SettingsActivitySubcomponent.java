package k6;

import app.di.ReadingViewModelModule2;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SettingsActivity: its screen orientation view model.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, ReadingViewModelModule2.class})
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

    @Subcomponent.Builder
    abstract class SettingsActivitySubcomponentBuilder extends AndroidInjector.Builder<SettingsActivity> {
    }
}
