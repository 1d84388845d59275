/*
 * Data source exception that can be built with no detail, with a wrapped cause or with a message;
 * it adds no state of its own.
 */
package com.zenrebex.reader.datasources.exceptions;

import com.zenrebex.reader.repositories.common.exceptions.DataSourceException;

public class ServerResponseSuccessFalseDSException extends DataSourceException {

    public ServerResponseSuccessFalseDSException() {
    }

    public ServerResponseSuccessFalseDSException(Exception e) {
        super(e);
    }

    public ServerResponseSuccessFalseDSException(String message) {
        super(message);
    }

}
