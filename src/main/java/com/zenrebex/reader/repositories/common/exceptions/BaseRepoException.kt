/*
 * Concrete repository exception whose constructors just pass their arguments to
 * RepositoryException.
 */
package com.zenrebex.reader.repositories.common.exceptions

class BaseRepoException : RepositoryException {
    constructor() : super()
    constructor(s: String) : super(s)
    constructor(e: Exception) : super(e)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
