package com.zenrebex.reader.datasources.exceptions;

import com.zenrebex.reader.repositories.common.exceptions.DataSourceException;

/**
 * The server answered 401: the session token is missing, expired or signed out.
 */
public class UserUnauthorizedDSException extends DataSourceException {

    public UserUnauthorizedDSException(String message) {
        super(message);
    }
}
