/*
 * Contributes BookPurchaseViewModel to the multibound ViewModel map under its own class key,
 * scoped with ActivityScope, and includes BillingViewModelsBindingModule and
 * BillingRepositoryModule so any component installing this module also gets their bindings.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import app.di.scope.ActivityScope;
import viewmodel.BillingViewModelsBindingModule;
import viewmodel.ViewModelKey;

import com.fenlerel.ubreader.billing.domain.di.module.BillingRepositoryModule;
import com.fenlerel.ubreader.billing.presentation.BookPurchaseViewModel;

import dagger.multibindings.IntoMap;

@dagger.Module(includes = {BillingViewModelsBindingModule.class, BillingRepositoryModule.class})
public abstract class BillingViewModelModule {
    @dagger.Binds
    @IntoMap
    @ActivityScope
    @ViewModelKey(BookPurchaseViewModel.class)
    abstract ViewModel
    bindBillingViewModel(BookPurchaseViewModel purchaseViewModel);

}
