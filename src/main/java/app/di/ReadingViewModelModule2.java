package app.di;

import com.zenrebex.reader.presentation.reading.viewmodels.ScreenOrientationViewModel;
import d7.d_2;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ActivityScope;
import t9.k_2;
import viewmodel.BillingViewModelsBindingModule;
import viewmodel.ViewModelKey;

import androidx.lifecycle.ViewModel;

/**
 * Installing this module also installs BillingViewModelsBindingModule, so its bindings come along
 * wherever this one is used.
 */
@Module(includes = BillingViewModelsBindingModule.class)
public abstract class ReadingViewModelModule2 {

    @d_2
    @ViewModelKey(ScreenOrientationViewModel.class)
    @ActivityScope
    @Binds
    @k_2
    public abstract ViewModel bindViewModel(@k_2 ScreenOrientationViewModel viewModel);

}
