/*
 * Adds IsSubscribedViewModel to the multibound ViewModel map under its class key with AppScope,
 * and includes the package-private SubscriptionRepositoryModule, which places its PurchaseSource
 * binding in the same graph.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.common.di.AppScope;
import viewmodel.ViewModelKey;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;

import dagger.multibindings.IntoMap;

@dagger.Module(includes = {SubscriptionRepositoryModule.class})
public abstract class SubscriptionViewModelModule {
    @dagger.Binds
    @IntoMap
    @AppScope
    @ViewModelKey(IsSubscribedViewModel.class)
    abstract ViewModel bindIsSubscribedViewModel(IsSubscribedViewModel viewModel);
}
