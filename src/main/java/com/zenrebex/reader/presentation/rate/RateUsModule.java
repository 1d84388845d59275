package com.zenrebex.reader.presentation.rate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.IntoMap;
import viewmodel.ViewModelKey;

/**
 * For the screens that open the rate-us sheet: its injector, and its view model in the map that
 * the screen's view model factory serves.
 */
@Module
public abstract class RateUsModule {

    @Binds
    @IntoMap
    @ViewModelKey(RateUsViewModel.class)
    abstract ViewModel bindRateUsViewModel(RateUsViewModel viewModel);

    @ContributesAndroidInjector
    abstract RateUsDialogFragment contributeRateUsDialogFragment();
}
