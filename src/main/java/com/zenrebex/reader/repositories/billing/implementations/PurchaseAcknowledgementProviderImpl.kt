/*
 * Implements PurchaseConsumer by handing each purchase token straight to the billing data source
 * for consumption.
 */
package com.zenrebex.reader.repositories.billing.implementations

import billing.PurchaseConsumer
import d5.BillingDataSource as PlayBillingDataSource
import javax.inject.Inject

class PurchaseAcknowledgementProviderImpl @Inject constructor(
    private val mBillingDataSource: PlayBillingDataSource
) : PurchaseConsumer {

    /**
     * The data source's Boolean result is returned unchanged.
     */
    override suspend fun consumePurchase(purchaseToken: String): Boolean {
        return mBillingDataSource.consumePurchase(purchaseToken)
    }

}
