/*
 * Binds six billing interfaces to concrete implementations, so injection sites ask only for the
 * interface, and includes BillingDataModule to supply what those implementations need. None of the
 * six bindings carries a scope annotation, so whether an instance is shared depends on how each
 * implementation is itself bound.
 */
package com.fenlerel.ubreader.billing.domain.di.module;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.repositories.billing.implementations.BillingConnectionRepo;
import com.zenrebex.reader.repositories.billing.implementations.PurchaseAcknowledgementProviderImpl;
import com.zenrebex.reader.repositories.billing.implementations.PurchaseVerificationProviderImpl;
import com.zenrebex.reader.repositories.billing.implementations.QueryPurchaseProviderImpl;
import com.zenrebex.reader.repositories.billing.implementations.SkuDetailsFetcher;
import com.zenrebex.reader.repositories.billing.implementations.SkuPurchaseRepo;

import billing.BillingConnection;
import billing.ProductPurchaser;
import billing.PurchaseConsumer;
import billing.PurchaseQuery;
import billing.PurchaseVerifier;
import billing.SkuDetailsQuery;

import billingdata.BillingDataModule;

import dagger.Binds;
import dagger.Module;

@Module(
        includes = {BillingDataModule.class}
)
public abstract class BillingRepositoryModule {

    // Dagger keys each binding only on the return type and parameter type. The method names here,
    // which do not follow the types they bind, play no part in the wiring.
    @Binds
    public abstract PurchaseVerifier bindBillingConnection(PurchaseVerificationProviderImpl billingConnectionRepo);

    // The generic argument is part of the key: only injections of
    // SkuDetailsQuery<PurchaseDomainModel> resolve through this binding, and other
    // parameterizations do not.
    @Binds
    public abstract SkuDetailsQuery<PurchaseDomainModel> bindPurchaseRepository(SkuPurchaseRepo skuDetailsRepo);

    @Binds
    public abstract PurchaseConsumer bindPurchaseStore(PurchaseAcknowledgementProviderImpl purchaseStore);

    @Binds
    public abstract BillingConnection bindProductRepository(BillingConnectionRepo productRepository);

    // The generic argument is part of the key here too. A request for ProductPurchaser with a type
    // other than SkuDetailsDomainModel does not match this binding.
    @Binds
    public abstract ProductPurchaser<SkuDetailsDomainModel> bindSkuDetailsRepository(SkuDetailsFetcher skuDetailsRepository);

    @Binds
    public abstract PurchaseQuery bindPurchaseProvider(QueryPurchaseProviderImpl purchaseProviderImpl);
}
