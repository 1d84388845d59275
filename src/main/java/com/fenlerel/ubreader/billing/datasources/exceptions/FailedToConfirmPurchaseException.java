/*
 * Represents a purchase that the server rejected, with that fixed message passed to the
 * DataSourceException base.
 */
package com.fenlerel.ubreader.billing.datasources.exceptions;

import com.fenlerel.ubreader.signin.repositories.exceptions.DataSourceException;

public class FailedToConfirmPurchaseException extends DataSourceException {

    public FailedToConfirmPurchaseException() {
        super("Purchase was rejected from the server");
    }
}
