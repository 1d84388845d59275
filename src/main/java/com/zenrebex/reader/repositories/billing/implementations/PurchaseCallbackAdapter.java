/*
 * Bridges the data source's purchase callback to the use-case layer. Each result is converted from
 * repository types to domain types before it reaches the wrapped AsyncCallback, so callers above
 * this layer never see repository models or exceptions.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException;
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel;

import callbacks.Callback;
import transformers.RepoModelTransformers;

public class PurchaseCallbackAdapter implements Callback<PurchaseRepoModel, BillingClientRepoException> {

    private final AsyncCallback<PurchaseDomainModel> callback;

    PurchaseCallbackAdapter(AsyncCallback<PurchaseDomainModel> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(PurchaseRepoModel model, BillingClientRepoException billingRepoException) {
        // The transformer is called only on a non-null model, so a missing purchase reaches the
        // caller as a null domain model.
        PurchaseDomainModel domainModel = model != null ? RepoModelTransformers.toPurchaseDomain(model) : null;
        // The exception is converted independently of the model, so a call carrying both a model
        // and an error forwards both converted values together.
        BillingClientUCException ucException = billingRepoException != null ? RepoModelTransformers.toBillingUcException(billingRepoException) : null;

        callback.onResult(domainModel, ucException);
    }

}
