package d5

import callbacks.Callback
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import com.zenrebex.reader.repositories.billing.models.SkuDetailsRepoModel

/**
 * The store's billing client as the billing repositories use it: connection, product details,
 * the purchase flow, and the purchases the store holds.
 */
interface BillingDataSource {
    fun connect(listener: Callback<Void?, BillingClientRepoException>)

    fun disconnect()

    fun querySkuDetails(
        skuProductId: String,
        skuType: String,
        listener: Callback<SkuDetailsRepoModel, BillingClientRepoException>
    )

    fun purchase(
        skuDetailsRepoModel: SkuDetailsRepoModel,
        listener: Callback<PurchaseRepoModel, BillingClientRepoException>
    )

    suspend fun acknowledgePurchase(purchaseToken: String): Boolean

    suspend fun consumePurchase(purchaseToken: String): Boolean

    suspend fun queryPurchases(skuType: String): List<PurchaseRepoModel>
}
