/*
 * A UseCaseException that carries one integer error code, set once at construction and read back
 * through getError.
 */
package com.zenrebex.reader.domain.billing.exceptions;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

public class BillingClientUCException extends UseCaseException {
    private final int mError;

    public BillingClientUCException(int error) {
        mError = error;
    }

    public int getError() {
        return mError;
    }
}
