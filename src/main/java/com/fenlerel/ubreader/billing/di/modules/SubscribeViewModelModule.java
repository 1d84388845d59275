/*
 * Registers SubscribeViewModel in the multibound ViewModel map under its own class key, and
 * includes BillingRepositoryModule so the billing interfaces it relies on can be resolved.
 */
package com.fenlerel.ubreader.billing.di.modules;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.billing.domain.di.module.BillingRepositoryModule;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import viewmodel.ViewModelKey;

import app.di.scope.ActivityScope;

@Module(
        includes = {
                BillingRepositoryModule.class}
)
public abstract class SubscribeViewModelModule {

    // The map key is SubscribeViewModel.class, so any lookup of the map by that class returns the
    // instance injected here, typed as ViewModel.
    @ViewModelKey(SubscribeViewModel.class)
    @ActivityScope
    @Binds
    @IntoMap
    abstract ViewModel bindSubscribeViewModel(SubscribeViewModel viewModel);
}
