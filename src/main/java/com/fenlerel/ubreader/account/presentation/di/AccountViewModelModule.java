/*
 * Dagger module that puts AccountViewModel into the multibound ViewModel map under its own class
 * key, and includes the billing view-model bindings so both sets end up in the same map.
 */
package com.fenlerel.ubreader.account.presentation.di;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.account.presentation.AccountViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ActivityScope;

import viewmodel.BillingViewModelsBindingModule;
import viewmodel.ViewModelKey;

@Module(includes = {
        BillingViewModelsBindingModule.class
})
public abstract class AccountViewModelModule {

    @Binds
    @IntoMap
    @ActivityScope
    @ViewModelKey(AccountViewModel.class)
    abstract ViewModel bindViewModel(AccountViewModel accountViewModel);
}
