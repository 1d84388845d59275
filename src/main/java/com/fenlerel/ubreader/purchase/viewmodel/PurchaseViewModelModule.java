package com.fenlerel.ubreader.purchase.viewmodel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.billing.domain.di.module.BillingRepositoryModule;
import com.fenlerel.ubreader.launcher.activity.FeaturesInfoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import viewmodel.ViewModelKey;

/**
 * The features screen's view model in its factory's map, with the billing it runs on; the store's
 * purchase flow is shown over the screen.
 */
@Module(includes = BillingRepositoryModule.class)
public abstract class PurchaseViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(PurchaseViewModel.class)
    abstract ViewModel bindPurchaseViewModel(PurchaseViewModel viewModel);

    @Binds
    abstract AppCompatActivity bindActivity(FeaturesInfoActivity activity);
}
