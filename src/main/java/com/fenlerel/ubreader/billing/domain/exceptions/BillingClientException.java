/*
 * Carries an integer type code inside a DataSourceException, so a handler can branch on getType
 * after catching it.
 */
package com.fenlerel.ubreader.billing.domain.exceptions;

import com.fenlerel.ubreader.signin.repositories.exceptions.DataSourceException;

public class BillingClientException extends DataSourceException {
    private final int type;

    public BillingClientException(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
