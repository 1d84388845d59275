/*
 * Concrete use-case exception that passes each constructor form straight to UseCaseException.
 */
package com.zenrebex.reader.domain.common.exceptions

class BaseUCException: UseCaseException {
    constructor(): super()
    constructor(e: Exception): super(e)
    constructor(s: String): super(s)
}
