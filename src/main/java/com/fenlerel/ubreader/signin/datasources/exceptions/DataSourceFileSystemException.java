/*
 * Data source exception for file system failures, built either from a message or by handing
 * another exception to DataSourceException.
 */
package com.fenlerel.ubreader.signin.datasources.exceptions;

import com.fenlerel.ubreader.signin.repositories.exceptions.DataSourceException;

public class DataSourceFileSystemException extends DataSourceException {
    public DataSourceFileSystemException(String message) {
        super(message);
    }

    public DataSourceFileSystemException(Exception exception) {
        super(exception);
    }
}
