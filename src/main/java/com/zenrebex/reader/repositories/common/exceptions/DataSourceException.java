/*
 * Base checked exception for data-source failures. Its constructors are protected, so only
 * subclasses or same-package code can create it.
 */
package com.zenrebex.reader.repositories.common.exceptions;

public class DataSourceException extends Exception {
    protected DataSourceException() {
    }

    protected DataSourceException(Exception exception) {
        super(exception);
    }

    protected DataSourceException(final String message) {
        super(message);
    }
}
