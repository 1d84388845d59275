/*
 * Implements the purchaser interface by querying SKU details. purchase() forwards the product id
 * and type to the data source's querySkuDetails. SkuDetailsCallbackAdapter then turns the result
 * into a domain model or a use-case exception.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;

import javax.inject.Inject;

import billing.ProductPurchaser;

public class SkuDetailsFetcher implements ProductPurchaser<SkuDetailsDomainModel> {

    private final d5.BillingDataSource dataSource;


    @Inject
    SkuDetailsFetcher(d5.BillingDataSource dataSource) {
        this.dataSource = dataSource;
    }


    @Override
    public void purchase(String productId, String productType, AsyncCallback<SkuDetailsDomainModel> callback) {
        dataSource.querySkuDetails(productId, productType, new SkuDetailsCallbackAdapter(callback));
    }
}
