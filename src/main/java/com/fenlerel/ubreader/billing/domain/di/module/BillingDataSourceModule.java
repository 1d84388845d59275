/*
 * Maps the PurchaseUseCases interface to BillingPurchaseRepository, giving one instance per
 * fragment scope, and includes RepositoryBindingsModule for the repository's own dependencies.
 */
package com.fenlerel.ubreader.billing.domain.di.module;

import app.callbacks.PurchaseUseCases;

import app.di.scope.FragmentScope;

import billing.purchase.BillingPurchaseRepository;

import com.zenrebex.reader.di.datasource.modules.RepositoryBindingsModule;

import dagger.Binds;
import dagger.Module;

@Module(
        includes = {RepositoryBindingsModule.class})
public abstract class BillingDataSourceModule {

    @Binds
    @FragmentScope
    abstract PurchaseUseCases bindBillingRepository(BillingPurchaseRepository repository);
}
