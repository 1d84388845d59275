/*
 * Implements PurchaseVerifier by sending each purchase token to the billing data source for
 * acknowledgement.
 */
package com.zenrebex.reader.repositories.billing.implementations

import billing.PurchaseVerifier
import d5.BillingDataSource as PlayBillingDataSource
import javax.inject.Inject

class PurchaseVerificationProviderImpl @Inject constructor(
    private val mBillingDataSource: PlayBillingDataSource
) : PurchaseVerifier {

    /**
     * Verification succeeds exactly when acknowledgePurchase returns true, and that result is
     * passed through unchanged.
     */
    override suspend fun verify(purchaseToken: String): Boolean {
        return mBillingDataSource.acknowledgePurchase(purchaseToken)
    }
}
