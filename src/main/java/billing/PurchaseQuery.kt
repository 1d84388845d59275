/*
 * Lists the store's purchases of one given type, suspending, and may fail with
 * BillingClientUCException.
 */
package billing

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel

interface PurchaseQuery {

    @Throws(BillingClientUCException::class)
    suspend fun queryPurchases(inAppType: String): List<PurchaseDomainModel>

}
