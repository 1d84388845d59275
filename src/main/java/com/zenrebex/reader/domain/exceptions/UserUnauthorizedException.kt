/*
 * Exception for a user who is not authorized, built empty, from a cause, or from a message.
 */
package com.zenrebex.reader.domain.exceptions

import com.zenrebex.reader.domain.common.exceptions.UseCaseException

class UserUnauthorizedException : UseCaseException {

    constructor() : super()

    constructor(e: Exception) : super(e)

    constructor(s: String) : super(s)
}
