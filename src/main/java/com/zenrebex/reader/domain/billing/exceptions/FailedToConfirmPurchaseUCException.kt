package com.zenrebex.reader.domain.billing.exceptions

import com.zenrebex.reader.domain.common.exceptions.UseCaseException

/**
 * The server refused to confirm a purchase; the purchase use cases then drop its token.
 */
class FailedToConfirmPurchaseUCException : UseCaseException()
