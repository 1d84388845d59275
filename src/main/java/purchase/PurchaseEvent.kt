package purchase

import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel

/**
 * What LogGoPremiumEventUC reports about the go-premium screen: a plain message, an offer with the
 * details of its product, or a completed purchase whose free trial is to be kept.
 */
sealed class PurchaseEvent {
    data class Message(val message: String) : PurchaseEvent()

    data class PurchaseResult(val purchaseToken: String, val skuDetails: SkuDetailsDomainModel) : PurchaseEvent()

    data class PurchaseDetails(
        val purchaseToken: String,
        val skuDetails: SkuDetailsDomainModel,
        val useMinuteUnits: Boolean
    ) : PurchaseEvent()
}
