/*
 * A RepositoryException subtype that can be created empty, with a message, or wrapping a causing
 * exception.
 */
package com.fenlerel.ubreader.signin.repositories.exceptions;

import com.fenlerel.ubreader.signin.domain.exceptions.RepositoryException;

public class DataSourceException extends RepositoryException {
    public DataSourceException() {
    }

    public DataSourceException(Exception e) {
        super(e);
    }

    public DataSourceException(String message) {
        super(message);
    }
}
