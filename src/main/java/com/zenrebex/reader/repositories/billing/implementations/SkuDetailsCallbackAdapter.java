/*
 * Bridges the data source's SKU-details callback to the use-case layer. The repository model and
 * the repository exception are each translated into their domain counterparts before the wrapped
 * AsyncCallback is invoked.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException;
import com.zenrebex.reader.repositories.billing.models.SkuDetailsRepoModel;

import callbacks.Callback;
import transformers.RepoModelTransformers;

public class SkuDetailsCallbackAdapter implements Callback<SkuDetailsRepoModel, BillingClientRepoException>    {

    private final AsyncCallback<SkuDetailsDomainModel> callback;


    SkuDetailsCallbackAdapter(AsyncCallback<SkuDetailsDomainModel> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SkuDetailsRepoModel model, BillingClientRepoException billingRepoException) {
        // The transformer runs only for a non-null model, so an absent SKU-details result arrives
        // at the caller as null rather than failing in conversion.
        SkuDetailsDomainModel domainModel = model != null ? RepoModelTransformers.toSkuDetailsDomain(model) : null;
        // The error is translated separately from the model, so a call with both set delivers both
        // converted values, and a call with neither delivers two nulls.
        BillingClientUCException ucException = billingRepoException != null ? RepoModelTransformers.toBillingUcException(billingRepoException) : null;

        callback.onResult(domainModel, ucException);
    }

}
