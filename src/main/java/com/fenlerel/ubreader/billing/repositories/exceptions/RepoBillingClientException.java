/*
 * Repository-level exception that carries an integer billing error code and, optionally, a message
 * about a billing period string that could not be used.
 */
package com.fenlerel.ubreader.billing.repositories.exceptions;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenlerel.ubreader.signin.domain.exceptions.RepositoryException;

public class RepoBillingClientException extends RepositoryException {
    private final int mError;

    public RepoBillingClientException(int error) {
        mError = error;
    }

    public int getError() {
        return mError;
    }

    /**
     * Message depends on period: null or "" gives the empty-period text; otherwise the value is
     * appended, e.g. "P1X" yields "Unable to parse period: P1X".
     */
    public RepoBillingClientException(int mError, @Nullable String period) {
        super(
                TextUtils.isEmpty(period)
                        ? "Period is null or empty"
                        : "Unable to parse period: " + period
        );
        this.mError = mError;
    }
}
