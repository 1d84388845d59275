/*
 * Data source exception for a missing resource. Its constructors take nothing, a message, or an
 * inner exception that is passed on to DataSourceException.
 */
package com.fenlerel.ubreader.signin.datasources.exceptions;

import com.fenlerel.ubreader.signin.repositories.exceptions.DataSourceException;

public class ResourceNotFoundDataSourceException extends DataSourceException {

    public ResourceNotFoundDataSourceException() {

    }

    public ResourceNotFoundDataSourceException(Exception innerException) {
        super(innerException);
    }

    public ResourceNotFoundDataSourceException(String message) {
        super(message);
    }
}
