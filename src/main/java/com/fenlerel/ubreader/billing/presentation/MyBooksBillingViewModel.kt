/*
 * Connects to billing, queries the user's existing purchases, then disconnects; it also offers
 * calls that acknowledge, verify or link subscription purchases. The init block wires a chain of
 * observers that remove themselves. queryPurchases feeds connection statuses into queryResult, and
 * a successful connection starts the purchases query into a private host LiveData. host mirrors
 * each value into purchasesResult and disconnects once the query stops loading. The other public
 * methods build a request and pass it to their use case without observing the outcome.
 */
package com.fenlerel.ubreader.billing.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.billing.usecases.AcknowledgePurchaseUC
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC
import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC
import com.zenrebex.reader.domain.billing.usecases.QueryBillingUC
import com.zenrebex.reader.domain.billing.usecases.VerifySubscriptionUC
import com.zenrebex.reader.domain.gopremium.usecases.ExpiredPremiumUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject
import app.models.UserPurchaseState
import app.models.VerificationRequest
import app.di.scope.ActivityScope

/***
 * ViewModel for subscription purchase
 * manages the necessary actions needed for subscription purchase
 * provides livedata interface for query for querying in activity's lifecycle
 */

@ActivityScope
class MyBooksBillingViewModel @Inject constructor(
    private val mConnectToBillingServicesUC: ConnectBillingClientUC,
    private val queryBillingUC: QueryBillingUC,
    appExecutors: AppExecutors?,
    private val mDisconnectFromBillingServicesUC: DisconnectBillingClientUC,
    private val connectSubscriptionToAccountUC: ConnectSubscriptionToAccountUC,
    private val verifyPurchaseUC: VerifySubscriptionUC,
    private val acknowledgePurchaseUC: AcknowledgePurchaseUC,
    private val checkPendingTrialConversionUC: ExpiredPremiumUseCase
) : UCExecutorViewModel(appExecutors!!) {

    // returns result of queryPurchases process
    val purchasesResult: MutableLiveData<UCResultWrapper<List<PurchaseDomainModel>>> =
        MutableLiveData<UCResultWrapper<List<PurchaseDomainModel>>>()

    // result of connecting to the billing services
    val queryResult: MutableLiveData<UCResultWrapper<Void>> = MutableLiveData<UCResultWrapper<Void>>()

    /**
     * These observers are registered only once, at construction, and each one detaches after the
     * first non-loading value it receives.
     */
    init {
        // receives the purchases query result and disconnects once the query completes
        val host = MutableLiveData<UCResultWrapper<List<PurchaseDomainModel>>>()
        host.observeForever(object :
            Observer<UCResultWrapper<List<PurchaseDomainModel>>> {
            override fun onChanged(wrappedResult: UCResultWrapper<List<PurchaseDomainModel>>) {
                // Every value, LOADING included, is forwarded so that observers of purchasesResult
                // also see progress.
                purchasesResult.value = wrappedResult
                if (wrappedResult.status !== UCExecutionStatus.LOADING) {
                    // Disconnects after both SUCCESS and ERROR of the query, before the observer
                    // detaches.
                    execute(mDisconnectFromBillingServicesUC, null)
                    host.removeObserver(this)
                }
            }
        })

        queryResult.observeForever(object : Observer<UCResultWrapper<Void>> {
            override fun onChanged(wrapper: UCResultWrapper<Void>) {
                if (wrapper.status !== UCExecutionStatus.LOADING) {
                    queryResult.removeObserver(this)
                }
                // Purchases are queried only after a successful connection. On a connection ERROR
                // this observer just detaches, and purchasesResult is never written.
                if (wrapper.status === UCExecutionStatus.SUCCESS) {
                    executeUseCase(
                        queryBillingUC,
                        null,
                        host
                    )
                }
            }
        })
    }

    /***
     * connects to the billing services; once connected, the purchases are queried
     * DOES NOT PROVIDE a result, use purchasesResult for that
     */
    fun queryPurchases() {
        // Connection statuses land in queryResult, whose init observer starts the purchases query.
        observeStream(mConnectToBillingServicesUC, null, queryResult)
    }

    fun acknowledgePurchase(purchase: PurchaseDomainModel) {
        val purchaseToken = purchase.purchaseToken
        // Only the purchase token is sent; the rest of the purchase model is not used.
        executeUseCase(acknowledgePurchaseUC, purchaseToken)
    }

    fun checkPendingTrialConversion(purchases: List<PurchaseDomainModel>) {
        // Collects the sku of every given purchase, in list order; an empty list yields an empty
        // id list.
        val trialProductIds = purchases.map { it.sku }
        executeUseCase(checkPendingTrialConversionUC, trialProductIds)
    }

    fun connectSubscriptionToAccount(
        userModel: UserModel,
        token: String?,
        purchase: PurchaseDomainModel
    ) {
        // The request bundles the user, the purchase and the token, and the use case result is not
        // observed.
        val connectRequest = UserPurchaseState(userModel, purchase, token)
        executeUseCase(connectSubscriptionToAccountUC, connectRequest)
    }

    fun verifySubscription(
        loggedUserToken: String?,
        purchase: PurchaseDomainModel
    ) {
        // The request pairs the purchase with the logged user's token, which may be null, and the
        // result is not observed.
        val verificationRequest =
            VerificationRequest(purchase, loggedUserToken)
        executeUseCase(verifyPurchaseUC, verificationRequest)
    }

    override fun onViewModelCleared() {
        // disconnection happens once the purchases query completes
    }
}
