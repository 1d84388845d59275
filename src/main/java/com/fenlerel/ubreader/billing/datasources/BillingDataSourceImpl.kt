/*
 * Wraps the Play Billing client behind callback and coroutine methods for connecting, fetching one
 * product's details, launching a purchase, and acknowledging, consuming or listing purchases. The
 * callback methods connect and querySkuDetails post a timeout on a main-thread handler: if it
 * fires first the listener gets code 999 and the later library reply is dropped, otherwise the
 * reply cancels it. querySkuDetails caches the fetched ProductDetails by product id, and purchase
 * reads that cache, so a query must come before a purchase of the same id. purchase stores one
 * pending listener that onPurchasesUpdated completes and clears, while the suspending methods wrap
 * the library's async calls with suspendCancellableCoroutine.
 */
package com.fenlerel.ubreader.billing.datasources

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import com.zenrebex.reader.repositories.billing.models.SkuDetailsRepoModel
import com.zenrebex.common.utils.PeriodUtils
import d5.BillingDataSource
import callbacks.Callback
import datamapping.ModelMapper
import timber.log.Timber

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The activity is held for launching the purchase flow, and the instance itself is the purchases
 * listener given to the billing client.
 */
class BillingDataSourceImpl(app: Application, private val activity: AppCompatActivity) : BillingDataSource,
    PurchasesUpdatedListener {

    companion object {
        private const val TAG = "BillingDataSourceImpl"
        /**
         * Delay in milliseconds passed to postDelayed for every scheduled timeout.
         */
        private const val TIMEOUT_MS = 5000

        /**
         * A [Runnable] that will be posted after a delay passes, and when processed
         * by the [Handler], will trigger the timeout for an operation.
         */
        private class TimeoutRunnable(private val listener: Callback<*, BillingClientRepoException>) : Runnable {
            /**
             * Set only after the listener has been told about the timeout; reply handlers check it
             * so the listener is not given a second result.
             */
            var isTimedOut = false
            override fun run() {
                // Reports a null result with error code 999 to whatever listener the operation was
                // waiting to answer.
                listener.onResult(
                    null,
                    BillingClientRepoException(999)
                )
                isTimedOut = true
            }
        }
    }

    /**
     * Built once per instance with this class as the listener, so purchase results for this client
     * arrive in onPurchasesUpdated; pending purchases are enabled for one-time products.
     */
    private val billingClient =
        BillingClient
            .newBuilder(app.applicationContext)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .setListener(this)
            .build()

    /**
     * Bound to the main looper, so every TimeoutRunnable runs on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by product id; written by handleProductDetails and read by purchase, with each entry
     * pairing the details with the offer token to use in the flow.
     */
    private val cachedProducts = ConcurrentHashMap<String, CachedProduct>()

    private class CachedProduct(
        val productDetails: ProductDetails,
        val offerToken: String?
    )

    /**  Pending purchase callback , used when [purchase] is called. */
    private var pendingListener: Callback<PurchaseRepoModel, BillingClientRepoException>? = null

    /**
     * Returns the runnable so the caller can later check isTimedOut and cancel it with
     * cancelTimeout.
     */
    private fun scheduleTimeout(listener: Callback<*, BillingClientRepoException>): TimeoutRunnable {
        val timeoutRunnable = TimeoutRunnable(listener)
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS.toLong())
        return timeoutRunnable
    }

    /**
     * Removing callbacks has no effect once the runnable has already run.
     */
    private fun cancelTimeout(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    /**
     * Connect to billing library
     *
     * This triggers an asynchronous call to BillingClient.startConnection when client is not ready.
     */
    override fun connect(listener: Callback<Void?, BillingClientRepoException>) {
        // A client that is already ready skips the connection and reports success at once, with no
        // timeout scheduled.
        if (!billingClient.isReady) {
            Timber.tag(TAG).d("Billing client starting connection.")
            val timeoutRunnable = scheduleTimeout(listener)
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The timeout has already sent code 999 to the listener, so this late reply is
                    // dropped.
                    if (timeoutRunnable.isTimedOut) {
                        Timber.tag(TAG).d("Billing client connection timed out.")
                        return
                    }

                    cancelTimeout(timeoutRunnable)
                    val responseCode = billingResult.responseCode
                    // Zero is the billing library's OK response code; any other code is passed to
                    // the listener inside the exception.
                    if (responseCode == 0) {
                        Timber.tag(TAG).d("Billing client connection established.")
                        listener.onResult(null, null)
                    } else {
                        Timber.tag(TAG).d("Billing client connection failed: %d", responseCode)
                        listener.onResult(
                            null,
                            BillingClientRepoException(responseCode)
                        )
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // Disconnections are not handled here.
                }
            })
        } else {
            listener.onResult(null, null)
        }
    }

    /**
     * A client that is not ready is left untouched, so calling this twice is harmless.
     */
    override fun disconnect() {
        if (billingClient.isReady) {
            Timber.tag(TAG).d("Billing client ending connection.")
            billingClient.endConnection()
        }
    }

    override fun querySkuDetails(
        skuProductId: String,
        skuType: String,
        listener: Callback<SkuDetailsRepoModel, BillingClientRepoException>
    ) {
        // Fails at once with code -1 and schedules no timeout when the client has not connected.
        if (!billingClient.isReady) {
            Timber.tag(TAG).d("BillingClient is not ready to query for IAP SKUs.")
            listener.onResult(null, BillingClientRepoException(-1))
            return
        }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(skuProductId)
                            .setProductType(skuType)
                            .build()
                    )
                )
                .build()

        // Scheduled just before the async query, so the window covers only the library round trip.
        val timeoutRunnable = scheduleTimeout(listener)

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, queryProductDetailsResult ->
            handleProductDetails(
                timeoutRunnable,
                listener, billingResult, queryProductDetailsResult
            )
        }
    }

    private fun handleProductDetails(
        timeoutRunnable: TimeoutRunnable,
        listener: Callback<SkuDetailsRepoModel, BillingClientRepoException>,
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        // A late reply after the timeout is dropped, so neither the cache nor the listener is
        // updated.
        if (timeoutRunnable.isTimedOut) {
            Timber.tag(TAG).d("Billing client query has timed out.")
            return
        }
        cancelTimeout(timeoutRunnable)

        val responseCode = billingResult.responseCode
        val productDetailsList = queryProductDetailsResult.productDetailsList
        // Only the first returned product is used. An OK code with an empty list still fails:
        // responseCode 0 and no products gives BillingClientRepoException(0).
        if (responseCode == 0 && productDetailsList.isNotEmpty()) {
            Timber.tag(TAG).d("Billing client updated IAPs: %s", productDetailsList)
            val productDetails = productDetailsList[0]
            try {
                // Pick the offer (subscriptions only) and build the repo model
                val subscription = selectSubscriptionOffer(productDetails)
                val details = createSkuDetails(productDetails, subscription)
                // A subscription uses the token of the chosen offer; otherwise the one-time
                // offer's token is used, and it may be null.
                val offerToken = subscription?.offerToken
                    ?: productDetails.oneTimePurchaseOfferDetails?.offerToken
                // Cached by product id so purchase can build flow params. A later query
                // for the same id replaces the entry.
                cachedProducts[productDetails.productId] = CachedProduct(productDetails, offerToken)
                listener.onResult(details, null)
            } catch (rce: BillingClientRepoException) {
                listener.onResult(null, rce)
            }
        } else {
            Timber.tag(TAG).d(
                "Billing client failed to update IAPs: %d, unfetched: %s",
                responseCode, queryProductDetailsResult.unfetchedProductList
            )
            listener.onResult(
                null,
                BillingClientRepoException(responseCode)
            )
        }
    }

    @Suppress("ThrowableNotThrown")
    private fun selectSubscriptionOffer(
        productDetails: ProductDetails
    ): ProductDetails.SubscriptionOfferDetails? {
        // A non-subscription product yields null, which sends createSkuDetails down its one-time
        // path.
        if (BillingClient.ProductType.SUBS != productDetails.productType) return null

        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        // A subscription with no offers fails with code 4.
        if (subscriptionOfferDetails.isNullOrEmpty()) {
            throw BillingClientRepoException(4)
        }

        var selectedOffer: ProductDetails.SubscriptionOfferDetails? = null
        // Starts at zero but is replaced by the first offer's price before any comparison.
        var lastPrice: Long = 0
        // Keeps the offer whose first pricing phase is cheapest, with ties keeping the earlier
        // one: first-phase prices 0, 990000 and 0 pick the first offer, because 0 > 0 is false.
        for (offer in subscriptionOfferDetails) {
            if (selectedOffer == null) {
                selectedOffer = offer
                lastPrice = offer.pricingPhases.pricingPhaseList.first().priceAmountMicros
                continue
            }
            val offerPrice = offer.pricingPhases.pricingPhaseList.first().priceAmountMicros
            if (lastPrice > offerPrice) {
                selectedOffer = offer
                lastPrice = offerPrice
            }
        }
        return selectedOffer
    }

    @Suppress("ThrowableNotThrown")
    private fun createSkuDetails(
        productDetails: ProductDetails,
        selectedOffer: ProductDetails.SubscriptionOfferDetails?
    ): SkuDetailsRepoModel {
        // A null offer means a one-time product; the subscription-only fields are filled with
        // empty strings and zeros, and a product lacking one-time details fails with code 4.
        if (null == selectedOffer) {
            val oneTimePurchaseDetails = productDetails.oneTimePurchaseOfferDetails
                ?: throw BillingClientRepoException(4)
            return SkuDetailsRepoModel(
                productDetails.title,
                productDetails.description,
                "",
                "",
                "",
                0,
                "",
                productDetails.productId,
                productDetails.productType,
                oneTimePurchaseDetails.formattedPrice,
                oneTimePurchaseDetails.priceAmountMicros,
                0,
                oneTimePurchaseDetails.priceCurrencyCode
            )
        }

        val pricingPhases = selectedOffer.pricingPhases
        val pricingPhaseList = pricingPhases.pricingPhaseList
        // The last pricing phase is taken as the base recurring price that discount phases are
        // measured against.
        val firstPricingPhase = pricingPhaseList.last()
        // The trial is the first phase priced at zero.
        val trialPricingPhase =
            pricingPhaseList.firstOrNull { priceDetails -> priceDetails.priceAmountMicros == 0L }
        // The discount is the first phase priced above zero but below the base. For phases 0
        // micros P1W, 990000 micros P1M and 4990000 micros P1M, the trial is P1W, the discount
        // 990000 and the base 4990000.
        val discountPricingPhase =
            pricingPhaseList.firstOrNull { priceDetails ->
                priceDetails.priceAmountMicros >= 1 && priceDetails.priceAmountMicros < firstPricingPhase.priceAmountMicros
            }

        // Verify billing periods
        validateBillingPeriod(firstPricingPhase.billingPeriod, 1000)
        // The distinct codes 1000, 1001 and 1002 show whether the base, discount or trial period
        // failed validation.
        if (discountPricingPhase != null) validateBillingPeriod(
            discountPricingPhase.billingPeriod,
            1001
        )
        if (trialPricingPhase != null) validateBillingPeriod(
            trialPricingPhase.billingPeriod,
            1002
        )

        // The constructor is positional, so argument order must match the one-time branch above;
        // missing trial or discount values become empty strings or zero.
        return SkuDetailsRepoModel(
            productDetails.title,
            productDetails.description,
            trialPricingPhase?.billingPeriod ?: "",
            firstPricingPhase.billingPeriod,
            discountPricingPhase?.formattedPrice ?: "",
            discountPricingPhase?.billingCycleCount ?: 0,
            discountPricingPhase?.billingPeriod ?: "",
            productDetails.productId,
            productDetails.productType,
            firstPricingPhase.formattedPrice,
            firstPricingPhase.priceAmountMicros,
            discountPricingPhase?.priceAmountMicros ?: 0,
            firstPricingPhase.priceCurrencyCode
        )
    }

    override fun purchase(
        skuDetailsRepoModel: SkuDetailsRepoModel,
        listener: Callback<PurchaseRepoModel, BillingClientRepoException>
    ) {
        // The product must have been fetched by querySkuDetails first. Otherwise the flow
        // fails with code 5.
        val cached = cachedProducts[skuDetailsRepoModel.sku]
        if (cached == null) {
            Timber.tag(TAG).d("No cached ProductDetails for %s — query product details before launching the flow.", skuDetailsRepoModel.sku)
            listener.onResult(null, BillingClientRepoException(5))
            return
        }
        // Only one listener is held; a second call before the purchase update arrives replaces the
        // first, and that first listener is never called.
        pendingListener = listener
        val offerToken = cached.offerToken
        val productDetailsParams =
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(cached.productDetails)
                .apply { offerToken?.let(::setOfferToken) }
                .build()
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

        // The outcome is not returned here; it arrives later through onPurchasesUpdated, which
        // calls the stored listener.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Called by the billing library when a purchase flow finishes.
     * The result is forwarded to the pending listener set by [purchase].
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        // Only the first purchase and its first product are reported. An OK code with null or
        // empty purchases becomes BillingClientRepoException(0).
        val billingResultObj = if (responseCode == 0 && !purchases.isNullOrEmpty()) {
            val purchase = purchases[0]
            val productId = purchase.products[0]
            val purchaseToken = purchase.purchaseToken
            val isConfirmed = purchase.isAcknowledged
            PurchaseRepoModel(
                productId,
                purchaseToken, isAcknowledged = isConfirmed
            )
        } else {
            BillingClientRepoException(responseCode)
        }

        // The safe casts split the single value so the listener gets exactly one of a model or an
        // exception; nothing is called when no purchase is pending.
        pendingListener?.onResult(
            (billingResultObj as? PurchaseRepoModel),
            (billingResultObj as? BillingClientRepoException)
        )
        // Cleared so that later updates with no new purchase call reach no listener.
        pendingListener = null
    }

    /**
     * Acknowledge a purchase.
     *
     * @param purchaseToken token provided by response of [purchase]
     */
    override suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Suspends until the library answers and resumes with the result whatever its code.
        val ack = suspendCancellableCoroutine<BillingResult> { cont ->
            billingClient.acknowledgePurchase(params) { cont.resume(it) }
        }
        Timber.d("Acknowledge purchase: " + ack.debugMessage)
        // Reports true only for response code zero; other codes are visible only in the debug log.
        return ack.responseCode == 0
    }

    /**
     * Consume a purchase.
     *
     * @param purchaseToken token provided by response of [purchase]
     */
    override suspend fun consumePurchase(purchaseToken: String): Boolean {
        val params =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // The token returned by the callback is ignored; only the result code decides the return
        // value.
        val consume =  suspendCancellableCoroutine<BillingResult> { cont ->
            billingClient.consumeAsync(params) { billingResult, outToken ->
                cont.resume(billingResult)
            }
        }
        Timber.d("Consume Purchase: " + consume.debugMessage)
        return consume.responseCode == 0
    }

    /**
     * Asynchronous query to Billing library for the List<[PurchaseRepoModel]> using the library's queryPurchasesAsync()
     */
    override suspend fun queryPurchases(skuType: String): List<PurchaseRepoModel> {
        // A client that is not ready raises code -1 rather than returning an empty list.
        if (!billingClient.isReady) throw BillingClientRepoException(-1)

        val purchases = queryPurchasesAsync2(skuType)
        val mappedPurchases = ModelMapper.fromBillingPurchases(purchases)
        Timber.tag(TAG).d("Query %s purchases: %s", skuType, mappedPurchases.size)
        return mappedPurchases
    }


    @Suppress("UNCHECKED_CAST")
    private suspend fun queryPurchasesAsync2(productType: String): List<Purchase> =
        suspendCancellableCoroutine { cons ->
            val params =
                QueryPurchasesParams.newBuilder()
                    .setProductType(productType)
                    .build()
            // A non-zero code resumes with a BillingClientRepoException, which queryPurchases lets
            // propagate to its caller.
            billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                if (billingResult.responseCode == 0) {
                    cons.resume(purchases)
                } else {
                    cons.resumeWithException(BillingClientRepoException(billingResult.responseCode))
                }
            }
        }

    /**
     * Method that validates billing period to be in ISO 8601 format.
     *
     * @param period - billing period string.
     * @param billingCode - billing code used when throwing exception.
     */
    @Throws(BillingClientRepoException::class)
    private fun validateBillingPeriod(period: String, billingCode: Int) {
        // Any exception from parsing becomes a BillingClientRepoException carrying the caller's
        // code and the rejected period string.
        try {
            PeriodUtils.parsePeriod(period)
        } catch (e: Exception) {
            throw BillingClientRepoException(billingCode, period)
        }
    }
}
