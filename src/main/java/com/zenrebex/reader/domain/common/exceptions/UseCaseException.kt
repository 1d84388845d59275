/*
 * Abstract base for use-case errors, built with no arguments, a message, or a wrapped Exception
 * cause.
 */
package com.zenrebex.reader.domain.common.exceptions

abstract class UseCaseException: Exception {
    constructor(): super()
    constructor(e: Exception): super(e)
    constructor(s: String): super(s)
}
