package com.zenrebex.reader.domain.billing.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

/**
 * A store purchase as the billing use cases see it, in the order RepoModelTransformers builds it
 * from the stored PurchaseRepoModel. The verification flags change as the purchase is checked.
 */
data class PurchaseDomainModel @JvmOverloads constructor(
    val sku: String,
    val purchaseToken: String,
    var isPurchaseVerified: Boolean = false,
    var isVerificationRequestPassed: Boolean = false,
    var purchaseSource: String? = null,
    var isAcknowledged: Boolean
) : DomainModel() {
    /** Set once the purchase has gone through the service's confirmation, whatever its answer. */
    var processed: Boolean = false
    var autoRenewing: Boolean = false
    /** Set for purchases the store lists as subscriptions. */
    var subscription: Boolean = false
    /** The store lists only live purchases, so one it hands back has not expired. */
    var isExpired: Boolean = false
}
