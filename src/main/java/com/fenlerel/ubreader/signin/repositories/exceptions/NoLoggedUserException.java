package com.fenlerel.ubreader.signin.repositories.exceptions;

/**
 * <p>
 * Thrown when there is no logged user.
 */
public class NoLoggedUserException extends com.fenlerel.ubreader.signin.domain.exceptions.NoLoggedUserException {


    /**
     * Constructs a new exception.
     *
     * @param detailMessage The detail message.
     */
    public NoLoggedUserException(String detailMessage) {
        // This subclasses the domain exception, so callers that catch the domain type also catch
        // this one.
        super(detailMessage);
    }

}
