/*
 * Data source exception for network I/O, built either from a message or around an IOException
 * passed on to DataSourceException.
 */
package com.fenlerel.ubreader.signin.datasources.exceptions;

import com.fenlerel.ubreader.signin.repositories.exceptions.DataSourceException;

import java.io.IOException;

public class DataSourceNetworkIOException extends DataSourceException {
    public DataSourceNetworkIOException(IOException e) {
        super(e);
    }

    public DataSourceNetworkIOException(String message) {
        super(message);
    }
}
