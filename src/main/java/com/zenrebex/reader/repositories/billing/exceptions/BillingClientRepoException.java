/*
 * Repository exception carrying an integer billing error code, optionally with a message about a
 * period string that could not be used.
 */
package com.zenrebex.reader.repositories.billing.exceptions;

import androidx.annotation.Nullable;

import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;

import utils.TextUtils2;

public class BillingClientRepoException extends RepositoryException {
    private final int mError;
    public BillingClientRepoException(int error) {
        this.mError = error;
    }

    public int getError() {
        return mError;
    }

    public BillingClientRepoException(int error, @Nullable String period) {
        // When TextUtils2.isEmpty reports the period empty, the message is fixed; otherwise a
        // period such as "P1M" yields "Unable to parse period: P1M".
        super(TextUtils2.isEmpty(period) ? "Period is null or empty" : "Unable to parse period: " + period);
        mError = error;
    }
}
