/*
 * Binds BatteryTimeViewModel into the multibound ViewModel map under its class key, marked
 * ServiceScope. Wherever this module is installed, includes also installs the bindings of
 * ReadingInfoProvider.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ServiceScope;
import org.jetbrains.annotations.NotNull;
import viewmodel.ViewModelKey;

@Module(includes = ReadingInfoProvider.class)
public abstract class BatteryTimeViewModelModule {

    @IntoMap
    @ViewModelKey(BatteryTimeViewModel.class)
    @ServiceScope
    @Binds
    @NotNull
    public abstract ViewModel bindViewModel(@NotNull BatteryTimeViewModel viewModel);

}
