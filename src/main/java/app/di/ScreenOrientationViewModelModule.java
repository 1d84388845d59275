/*
 * Adds ScreenOrientationViewModel to the ViewModel map under its class key in ActivityScope. It
 * also pulls in BillingViewModelsBindingModule, so those bindings come along wherever this module
 * is installed.
 */
package app.di;

import com.zenrebex.reader.presentation.reading.viewmodels.ScreenOrientationViewModel;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ActivityScope;
import org.jetbrains.annotations.NotNull;
import viewmodel.BillingViewModelsBindingModule;
import viewmodel.ViewModelKey;

import androidx.lifecycle.ViewModel;

@Module(includes = BillingViewModelsBindingModule.class)
public abstract class ScreenOrientationViewModelModule {

    @IntoMap
    @ViewModelKey(ScreenOrientationViewModel.class)
    @ActivityScope
    @Binds
    @NotNull
    public abstract ViewModel bindViewModel(@NotNull ScreenOrientationViewModel viewModel);

}
