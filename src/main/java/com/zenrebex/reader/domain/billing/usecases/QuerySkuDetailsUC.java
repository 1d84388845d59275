/*
 * Async use case that asks a ProductPurchaser for SKU details on the MAIN execution type. It
 * splits the SkuRequest into its SKU list and SKU type, then passes both, with the caller's
 * callback, to purchase.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.NonNull;

import billing.ProductPurchaser;
import app.models.SkuRequest;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;

import javax.inject.Inject;

public class QuerySkuDetailsUC extends AsyncUseCase<SkuRequest, SkuDetailsDomainModel> {

    private final ProductPurchaser<SkuDetailsDomainModel> querySkuDetails;

    @Inject
    QuerySkuDetailsUC(ProductPurchaser<SkuDetailsDomainModel> querySkuDetails) {
        this.querySkuDetails = querySkuDetails;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.MAIN;
    }

    @Override
    public void executeAsync(@NonNull SkuRequest skuRequest, @NonNull AsyncCallback<SkuDetailsDomainModel> callback) {
        querySkuDetails.purchase(skuRequest.getSkuList(), skuRequest.getSkuType(), callback);
    }
}
