/*
 * Subtype of RepositoryException whose constructors each pass their arguments unchanged to the
 * superclass, letting callers catch it separately.
 */
package com.zenrebex.reader.repositories.exceptions

import com.zenrebex.reader.repositories.common.exceptions.RepositoryException

class UserUnauthorizedRepoException : RepositoryException {
    constructor() : super()

    /**
     * Accepts only an Exception as the cause, so an Error cannot be wrapped through this
     * constructor.
     */
    constructor(e: Exception) : super(e)

    constructor(s: String) : super(s)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
