/*
 * Repository-layer exception that adds no state of its own, passing its message straight to
 * RepositoryException.
 */
package com.zenrebex.reader.repositories.signin.exceptions;

import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;

public class NoLoggedUserRepoException extends RepositoryException {

    public NoLoggedUserRepoException(String message) {
        super(message);
    }
}
