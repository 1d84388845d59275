package billing

/**
 * The Boolean result arrives when the suspended call resumes.
 */
interface PurchaseConsumer {

    suspend fun consumePurchase(token: String): Boolean
}
