/*
 * Repository exception for network I/O failures, wrapping an IOException cause or carrying only a
 * message.
 */
package com.zenrebex.reader.repositories.common.exceptions;

import java.io.IOException;

public class NetworkIORepoException extends RepositoryException {
    public NetworkIORepoException(final IOException cause) {
        super(cause);
    }

    public NetworkIORepoException(final String message) {
        super(message);
    }
}
