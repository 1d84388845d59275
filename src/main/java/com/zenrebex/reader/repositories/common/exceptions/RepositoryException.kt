/*
 * Abstract Exception base for repository errors, mirroring Exception's four common constructors.
 */
package com.zenrebex.reader.repositories.common.exceptions

abstract class RepositoryException : Exception {
    constructor() : super()
    constructor(s: String) : super(s)
    constructor(e: Exception) : super(e)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
