/*
 * Adds seven view models to a Dagger map, each keyed by its own class through ViewModelKey, so
 * that looking a class up in the map gives that view model. The @Binds methods have no bodies:
 * Dagger reads each one as "use this concrete type where a ViewModel is wanted", so each concrete
 * class needs a binding Dagger can satisfy.
 */
package com.fenlerel.ubreader.ui.viewer;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.core.presentation.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.core.presentation.viewmodels.RemoteConfigViewModel;
import com.fenlerel.ubreader.core.presentation.viewmodels.SubscriptionViewModel;
import com.fenlerel.ubreader.purchases.presentation.PurchaseViewModel;
import com.fenlerel.ubreader.ui.BookEventViewModel;
import com.fenlerel.ubreader.ui.MediaBookViewModel;
import com.fenlerel.ubreader.ui.SaveQuoteViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import viewmodel.ViewModelKey;

/** The view models of the older viewers' base (CloseOnDestroyActivity), in each viewer's injector. */
@Module
public abstract class ViewerViewModelModule {
    /**
     * Dagger rejects the graph when two map entries in one component share a key, so a view model
     * bound here must not be bound into the same map by another installed module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoggedUserViewModel.class)
    abstract ViewModel bindLoggedUserViewModel(LoggedUserViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SaveQuoteViewModel.class)
    abstract ViewModel bindSaveQuoteViewModel(SaveQuoteViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MediaBookViewModel.class)
    abstract ViewModel bindMediaBookViewModel(MediaBookViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PurchaseViewModel.class)
    abstract ViewModel bindPurchaseViewModel(PurchaseViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RemoteConfigViewModel.class)
    abstract ViewModel bindRemoteConfigViewModel(RemoteConfigViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BookEventViewModel.class)
    abstract ViewModel bindBookEventViewModel(BookEventViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionViewModel.class)
    abstract ViewModel bindSubscriptionViewModel(SubscriptionViewModel viewModel);
}
