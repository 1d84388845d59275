package app.di;

import app.di.scope.ServiceScope;
import com.fenlerel.ubreader.reader.ReadingInfoBarFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ReadingInfoBarFragment: its battery and time view model over the battery and clock.
 */
@ServiceScope
@Subcomponent(modules = {BatteryTimeViewModelModule.class, InfoDataSourceModule.class})
public interface ReadingInfoBarFragmentSubcomponent extends AndroidInjector<ReadingInfoBarFragment> {

    @Subcomponent.Builder
    abstract class ReadingInfoBarFragmentSubcomponentBuilder extends AndroidInjector.Builder<ReadingInfoBarFragment> {
    }
}
