package billing

/**
 * The Boolean result arrives when the suspended call resumes.
 */
interface PurchaseVerifier {

    suspend fun verify(purchase: String): Boolean

}
