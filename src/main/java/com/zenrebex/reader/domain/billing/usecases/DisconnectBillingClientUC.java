/*
 * SafeUseCase on the MAIN execution type that ignores its input, calls
 * BillingConnection.disconnect and returns null. It pairs with ConnectBillingClientUC, which opens
 * the same kind of connection asynchronously.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.BillingConnection;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import javax.inject.Inject;

public class DisconnectBillingClientUC extends SafeUseCase<Void, Void> {

    private final BillingConnection connection;

    @Inject
    DisconnectBillingClientUC(BillingConnection connection) {
        this.connection = connection;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.MAIN;
    }

    @Override
    public Void doExecute(@Nullable final Void aVoid) throws UseCaseException {
        connection.disconnect();
        return null;
    }
}
