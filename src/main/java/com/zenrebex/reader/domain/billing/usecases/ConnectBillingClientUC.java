/*
 * Async use case that starts the billing connection. It takes no input, declares the MAIN
 * execution type, and hands the caller's callback straight to BillingConnection.connect, so the
 * result arrives whenever the connection reports it.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.BillingConnection;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;

import javax.inject.Inject;

public class ConnectBillingClientUC extends AsyncUseCase<Void, Void> {
    private final BillingConnection connection;

    @Inject
    ConnectBillingClientUC(BillingConnection connection) {
        this.connection = connection;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.MAIN;
    }

    @Override
    public void executeAsync(@Nullable final Void aVoid, @NonNull final AsyncCallback<Void> callback) {
        connection.connect(callback);
    }
}
