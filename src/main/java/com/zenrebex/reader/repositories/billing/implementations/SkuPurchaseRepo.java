/*
 * Implements the SKU-details query interface by starting a purchase. queryProductDetails converts
 * the domain SKU details into the repository model and passes it to the data source's purchase
 * call. The resulting purchase, or an error, reaches the caller as domain types through
 * PurchaseCallbackAdapter.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;

import javax.inject.Inject;

import transformers.RepoModelTransformers;
import billing.SkuDetailsQuery;

public class SkuPurchaseRepo implements SkuDetailsQuery<PurchaseDomainModel> {

    private final d5.BillingDataSource dataSource;

    @Inject
    public SkuPurchaseRepo(d5.BillingDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void queryProductDetails(SkuDetailsDomainModel model, AsyncCallback<PurchaseDomainModel> callback) {
        dataSource.purchase(RepoModelTransformers.toSkuDetailsRepo(model), new PurchaseCallbackAdapter(callback));
    }
}
