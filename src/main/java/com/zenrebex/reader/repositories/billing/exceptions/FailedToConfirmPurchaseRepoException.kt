package com.zenrebex.reader.repositories.billing.exceptions

import com.zenrebex.reader.repositories.common.exceptions.RepositoryException

/**
 * The server refused to confirm a purchase (written from BookRemoteDSImpl and PurchaseDSImpl, which
 * throw it, and the repositories, which turn it into FailedToConfirmPurchaseUCException).
 */
class FailedToConfirmPurchaseRepoException : RepositoryException()
