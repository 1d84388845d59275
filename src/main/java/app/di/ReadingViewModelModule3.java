package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel;
import d7.d_2;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ServiceScope;
import t9.k_2;
import viewmodel.ViewModelKey;

/**
 * Includes ReadingInfoProvider, whose battery and time methods the info factories call, so
 * installing this module installs those too.
 */
@Module(includes = ReadingInfoProvider.class)
public abstract class ReadingViewModelModule3 {

    @d_2
    @ViewModelKey(BatteryTimeViewModel.class)
    @ServiceScope
    @Binds
    @k_2
    public abstract ViewModel bindViewModel(@k_2 BatteryTimeViewModel viewModel);

}
