/*
 * Opens and closes the billing connection by forwarding to the injected billing data source. On
 * connect, the caller's callback is wrapped in a VoidCallbackAdapter so that repository errors
 * reach it as use-case exceptions.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import com.zenrebex.reader.domain.common.usecases.AsyncUseCase.AsyncCallback;

import javax.inject.Inject;

import billing.BillingConnection;

public class BillingConnectionRepo implements BillingConnection {

    private final d5.BillingDataSource dataSource;

    @Inject
    BillingConnectionRepo(d5.BillingDataSource billingDataSource) {
        this.dataSource = billingDataSource;
    }

    @Override
    public void connect(AsyncCallback<Void> callback) {
        dataSource.connect(new VoidCallbackAdapter(callback));
    }

    @Override
    public void disconnect() {
        dataSource.disconnect();
    }
}
