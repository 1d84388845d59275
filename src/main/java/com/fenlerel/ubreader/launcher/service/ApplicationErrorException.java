/*
 * Checked exception that only carries a RequestError for the caller to inspect. Because super()
 * gets no message, getMessage returns null.
 */
package com.fenlerel.ubreader.launcher.service;

import com.fenlerel.ubreader.launcher.network.RequestError;

public class ApplicationErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    private RequestError _err;

    public ApplicationErrorException(RequestError err) {
        super();
        _err = err;
    }

    public RequestError getError() {
        return _err;
    }
}
