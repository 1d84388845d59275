/*
 * Repository exception for file-system failures, built from either a message or a wrapped cause.
 */
package com.zenrebex.reader.repositories.common.exceptions;

public class FileSystemRepoException extends RepositoryException {
    public FileSystemRepoException(final String message) {
        super(message);
    }

    public FileSystemRepoException(final Exception exception) {
        super(exception);
    }
}
