/*
 * Adapts a data-source callback that yields a string result to the use-case callback. Only the
 * error side needs translation from the repository layer to the use-case layer.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException;

import callbacks.Callback;
import transformers.RepoModelTransformers;

public class StringCallbackAdapter implements Callback<String, BillingClientRepoException> {

    private final AsyncCallback<String> callback;

    StringCallbackAdapter(AsyncCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String message, BillingClientRepoException billingRepoException) {
        // The string is forwarded unchanged. Only a non-null repository exception is converted, so
        // a null error stays null for the caller.
        BillingClientUCException ucException = billingRepoException != null ? RepoModelTransformers.toBillingUcException(billingRepoException) : null;

        callback.onResult(message, ucException);
    }

}
