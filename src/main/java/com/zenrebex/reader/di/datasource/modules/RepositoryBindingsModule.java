/*
 * Dagger module that binds the BillingRepository interface to PurchaseDSImpl, one instance per
 * component, and pulls in the SubscriptionApi provider through RetrofitServiceModule.
 */
package com.zenrebex.reader.di.datasource.modules;

import app.repository.BillingRepository;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.implementations.PurchaseDSImpl;

import dagger.Binds;
import dagger.Module;

@Module(includes = {
    RetrofitServiceModule.class
})
public abstract class RepositoryBindingsModule {
    
    @Binds
    @AppScope
    abstract BillingRepository bind(PurchaseDSImpl impl);
    
}
