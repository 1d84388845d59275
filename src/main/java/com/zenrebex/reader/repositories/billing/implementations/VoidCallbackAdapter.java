/*
 * Adapts a Void-result data-source callback, such as connection completion in
 * BillingConnectionRepo, to the use-case AsyncCallback by converting any repository exception into
 * its use-case form.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException;

import callbacks.Callback;
import transformers.RepoModelTransformers;

public class VoidCallbackAdapter implements Callback<Void, BillingClientRepoException> {

    private final AsyncCallback<Void> callback;

    VoidCallbackAdapter(AsyncCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Void madeSuccessful, BillingClientRepoException billingRepoException) {
        // The Void argument carries no data and is forwarded as is. Success is therefore signaled
        // only by a null exception, which is passed through without conversion.
        BillingClientUCException ucException = billingRepoException != null ? RepoModelTransformers.toBillingUcException(billingRepoException) : null;

        callback.onResult(madeSuccessful, ucException);
    }

}
