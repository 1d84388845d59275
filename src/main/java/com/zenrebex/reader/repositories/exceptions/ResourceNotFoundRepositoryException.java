/*
 * Exception a repository throws when a requested resource cannot be found; it can carry no detail,
 * a cause, or a message.
 */
package com.zenrebex.reader.repositories.exceptions;

import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;

public class ResourceNotFoundRepositoryException extends RepositoryException {

    public ResourceNotFoundRepositoryException() {
        super();
    }

    public ResourceNotFoundRepositoryException(Exception inner) {
        super(inner);
    }

    public ResourceNotFoundRepositoryException(String message) {
        super(message);
    }
}
