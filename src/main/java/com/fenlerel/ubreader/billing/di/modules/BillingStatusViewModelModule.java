/*
 * Registers MyBooksBillingViewModel in the multibound ViewModel map under its own class key, and
 * includes BillingRepositoryModule so the billing interfaces behind that view model can be
 * resolved.
 */
package com.fenlerel.ubreader.billing.di.modules;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.billing.domain.di.module.BillingRepositoryModule;
import com.fenlerel.ubreader.billing.presentation.MyBooksBillingViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import viewmodel.ViewModelKey;

import app.di.scope.ActivityScope;

@Module(
        includes = {
                BillingRepositoryModule.class}
)
public abstract class BillingStatusViewModelModule {

    // @Binds adds no body: Dagger puts the injected MyBooksBillingViewModel into the map entry as
    // a ViewModel, with ActivityScope on the entry.
    @ViewModelKey(MyBooksBillingViewModel.class)
    @ActivityScope
    @Binds
    @IntoMap
    abstract ViewModel bindBillingStatusViewModel(MyBooksBillingViewModel viewModel);
}
