/*
 * Drives a subscription purchase screen on top of billing use cases. On construction it
 * synchronously resolves the premium type and SKU ids, connects to billing, then fills one primary
 * SKU details LiveData (monthly or monthly-only) and the yearly one. Two MediatorLiveData flags
 * combine SKU load status with purchase status, and a third mediator turns SKU errors into a
 * string resource in errorMessageId. onSkuDetailsSelected launches the purchase flow and, on
 * success, stores the purchase. Kotlin runs property initializers and init blocks in textual
 * order, so the blocking lookups must come before the mediators and the connect call that read
 * them.
 */
package com.fenlerel.ubreader.billing.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenrebex.common.enums.GoPremiumType
import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC
import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC
import com.zenrebex.reader.domain.billing.usecases.GetGoPremiumTypeUC
import com.zenrebex.reader.domain.billing.usecases.GetMonthlyOnlySubscriptionIapUC
import com.zenrebex.reader.domain.billing.usecases.GetMonthlySubscriptionIapUC
import com.zenrebex.reader.domain.billing.usecases.GetYearlySubscriptionIapUC
import com.zenrebex.reader.domain.billing.usecases.PurchaseUC
import com.zenrebex.reader.domain.billing.usecases.QuerySkuDetailsUC
import com.zenrebex.reader.domain.billing.usecases.StoreSubscriptionsUC
import com.zenrebex.reader.domain.billing.usecases.VerifySubscriptionUC
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import purchase.PurchaseEvent
import com.zenrebex.reader.domain.gopremium.usecases.LogGoPremiumEventUC
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import com.fenlerel.ubreader.upload.usecase.AnalyticsFlushUseCase
import com.fenlerel.ubreader.upload.usecase.AnalyticsStartingPointUseCase
import com.fenlerel.ubreader_west.R
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import app.models.SkuRequest
import app.models.UserPurchaseState
import app.models.VerificationRequest
import app.di.scope.ActivityScope

@ActivityScope
class SubscribeViewModel @Inject constructor(
        mConnectToBillingServicesUC: ConnectBillingClientUC,
        mQuerySkuDetailsUC: QuerySkuDetailsUC,
        mLaunchBillingFlowUC: PurchaseUC,
        mDisconnectFromBillingServicesUC: DisconnectBillingClientUC,
        mVerifySubscriptionUC: VerifySubscriptionUC,
        mConnectSubscriptionToAccountUC: ConnectSubscriptionToAccountUC,
        executors: AppExecutors,
        mStoreSubscriptionsUC: StoreSubscriptionsUC,
        mSendGoPremiumSuccessFBAEventUC: AnalyticsStartingPointUseCase,
        mSendGoPremiumOfflineFBAEventUC: AnalyticsFlushUseCase,
        mGetGoPremiumTypeUC: GetGoPremiumTypeUC,
        mGetMonthlySubscriptionIapUC: GetMonthlySubscriptionIapUC,
        mGetMonthlyOnlySubscriptionIapUC: GetMonthlyOnlySubscriptionIapUC,
        mGetYearlySubscriptionIapUC: GetYearlySubscriptionIapUC,
        mLogGoPremiumEventUC: LogGoPremiumEventUC
) : UCExecutorViewModel(executors) {
    private val connectToBillingServicesUC = mConnectToBillingServicesUC
    private val querySkuDetailsUC = mQuerySkuDetailsUC
    private val launchBillingFlowUC = mLaunchBillingFlowUC
    private val disconnectFromBillingServicesUC = mDisconnectFromBillingServicesUC
    private val verifySubscriptionUC = mVerifySubscriptionUC
    private val connectSubscriptionToAccountUC = mConnectSubscriptionToAccountUC
    private val storeSubscriptionsUC = mStoreSubscriptionsUC
    private val sendGoPremiumSuccessFbaEventUC = mSendGoPremiumSuccessFBAEventUC
    private val sendGoPremiumOfflineFbaEventUC = mSendGoPremiumOfflineFBAEventUC
    private val getGoPremiumTypeUC = mGetGoPremiumTypeUC
    private val getMonthlySubscriptionIapUC = mGetMonthlySubscriptionIapUC
    private val getMonthlyOnlySubscriptionIapUC = mGetMonthlyOnlySubscriptionIapUC
    private val getYearlySubscriptionIapUC = mGetYearlySubscriptionIapUC
    private val logGoPremiumEventUC = mLogGoPremiumEventUC

    /**
     * Shared by onSkuDetailsSelected and both enabled mediators; while it holds LOADING, new
     * selections are ignored and both flags read false.
     */
    val purchaseResult = MutableLiveData<UCResultWrapper<PurchaseDomainModel>>()
    /**
     * Assigned before any guard in onSkuDetailsSelected, so it records the last selection even
     * when that selection is null, loading or failed.
     */
    var selectedSkuDetailsResult: UCResultWrapper<SkuDetailsDomainModel>? = null
    /**
     * Passed to every analytics and log event below; stays "undefined" unless a caller assigns it.
     */
    var currentSku = "undefined"

    /**
     * runBlocking blocks the constructing thread until each use case returns; primarySkuDetails
     * and the mediators below read goPremiumType, so these lines must stay above them.
     */
    val goPremiumType: GoPremiumType = runBlocking { getGoPremiumTypeUC.executeSuspend(null) }
    val monthlySubscriptionIap: String = runBlocking { getMonthlySubscriptionIapUC.executeSuspend(null) }
    val monthlyOnlySubscriptionIap: String = runBlocking { getMonthlyOnlySubscriptionIapUC.executeSuspend(null) }
    val yearlySubscriptionIap: String = runBlocking { getYearlySubscriptionIapUC.executeSuspend(null) }

    /**
     * Starts at empty_msg so observers receive a value before any error occurs.
     */
    val errorMessageId = MutableLiveData<Int>().apply {
        value = R.string.empty_msg
    }

    /**
     * Per instance only one of monthly or monthly-only is ever queried, chosen by goPremiumType;
     * yearly is always queried.
     */
    var monthlySkuDetails = MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>>()
    var monthlyOnlySkuDetails = MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>>()
    var yearlySkuDetails = MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>>()

    /**
     * Same choice querySkuDetails makes: MONTHLY selects monthlySkuDetails, and any other type
     * selects monthlyOnlySkuDetails.
     */
    val primarySkuDetails = if (goPremiumType == GoPremiumType.MONTHLY) monthlySkuDetails else monthlyOnlySkuDetails
    /**
     * Ref.ObjectRef boxes let the local functions mutate shared status; both start null, and null
     * counts as not loading, so the flag is true until a LOADING arrives.
     */
    private val subscriptionEnabled = MediatorLiveData<Boolean>().apply {
        val monthlyExecutionStatus = Ref.ObjectRef<UCExecutionStatus>()
        val planChangeExecutionStatus = Ref.ObjectRef<UCExecutionStatus>()

        fun combineMonthlyStatuses(monthlyExecutionStatus: Ref.ObjectRef<UCExecutionStatus>, changeExecutionStatus: Ref.ObjectRef<UCExecutionStatus>) {
            // Example: SKU SUCCESS with purchase LOADING gives false; SUCCESS with SUCCESS, or
            // SUCCESS with null, gives true.
            value = !(monthlyExecutionStatus.element == UCExecutionStatus.LOADING || changeExecutionStatus.element == UCExecutionStatus.LOADING)
        }

        fun updateMonthlyEnabledFromSku(result: UCResultWrapper<*>) {
            monthlyExecutionStatus.element = result.status
            combineMonthlyStatuses(monthlyExecutionStatus, planChangeExecutionStatus)
        }

        fun updateMonthlyEnabledFromPurchase(result: UCResultWrapper<*>) {
            planChangeExecutionStatus.element = result.status
            combineMonthlyStatuses(monthlyExecutionStatus, planChangeExecutionStatus)
        }

        // Listens to the same LiveData that primarySkuDetails exposes, so the flag tracks
        // whichever primary plan this instance queries.
        addSource(if (goPremiumType == GoPremiumType.MONTHLY)
                    monthlySkuDetails
                  else
                    monthlyOnlySkuDetails, ::updateMonthlyEnabledFromSku)
        // purchaseResult feeds both flags, so a purchase in flight disables the primary and yearly
        // options together.
        addSource(purchaseResult, ::updateMonthlyEnabledFromPurchase)
    }

    /**
     * Mirrors subscriptionEnabled for the yearly SKU: false while either the yearly details or the
     * purchase is LOADING.
     */
    private val yearlyEnabled = MediatorLiveData<Boolean>().apply {
        val yearlyExecutionStatus = Ref.ObjectRef<UCExecutionStatus>()
        val planChangeExecutionStatus = Ref.ObjectRef<UCExecutionStatus>()

        fun combineYearlyStatuses(yearlyExecutionStatus: Ref.ObjectRef<UCExecutionStatus>, changeExecutionStatus: Ref.ObjectRef<UCExecutionStatus>) {
            value = !(yearlyExecutionStatus.element == UCExecutionStatus.LOADING || changeExecutionStatus.element == UCExecutionStatus.LOADING)
        }

        fun updateYearlyEnabledFromSku(result: UCResultWrapper<*>) {
            yearlyExecutionStatus.element = result.status
            combineYearlyStatuses(yearlyExecutionStatus, planChangeExecutionStatus)
        }

        fun updateYearlyEnabledFromPurchase(result: UCResultWrapper<*>) {
            planChangeExecutionStatus.element = result.status
            combineYearlyStatuses(yearlyExecutionStatus, planChangeExecutionStatus)
        }

        addSource(yearlySkuDetails, ::updateYearlyEnabledFromSku)
        addSource(purchaseResult, ::updateYearlyEnabledFromPurchase)
    }

    /**
     * The mediator is not stored anywhere; MediatorLiveData only observes its sources while it has
     * an active observer, and the observeForever call below provides one for the ViewModel's life.
     */
    init {
        MediatorLiveData<UseCaseException?>().apply {
            fun mapMonthlySkuError(result: UCResultWrapper<*>) {
                // A wrapper without an exception sets null, which onUseCaseError ignores, so
                // errorMessageId keeps its last error until another error replaces it.
                value = result.exception
            }

            fun mapMonthlyOnlyError(result: UCResultWrapper<*>) {
                value = result.exception
            }

            fun mapYearlySkuError(result: UCResultWrapper<*>) {
                value = result.exception
            }

            fun onUseCaseError(exception: UseCaseException?) {
                exception?.let {
                    errorMessageId.value = toErrorMessageRes(exception)
                }
            }

            addSource(monthlySkuDetails, ::mapMonthlySkuError)
            addSource(monthlyOnlySkuDetails, ::mapMonthlyOnlyError)
            addSource(yearlySkuDetails, ::mapYearlySkuError)
            // Without this permanent observer none of the three sources would be observed and
            // errors would never reach errorMessageId.
            observeForever(::onUseCaseError)
        }
    }

    /**
     * Placed after the mediator setup so every listener is wired before connection and SKU results
     * start to arrive.
     */
    init {
        connectToBillingServices()
    }

    /**
     * Releases the billing connection before the base class clears its own state.
     */
    override fun onCleared() {
        execute(disconnectFromBillingServicesUC, null)
        super.onCleared()
    }

    fun onSkuDetailsSelected(skuDetailsWrapper: UCResultWrapper<SkuDetailsDomainModel>?) {
        selectedSkuDetailsResult = skuDetailsWrapper

        // A missing or still-loading selection only updates selectedSkuDetailsResult and launches
        // nothing.
        if (skuDetailsWrapper == null || skuDetailsWrapper.status == UCExecutionStatus.LOADING)
            return

        // Prevents a second purchase flow while one is in progress.
        if (purchaseResult.value?.status == UCExecutionStatus.LOADING)
            return

        var skuDetails: SkuDetailsDomainModel? = null

        // A failed SKU lookup triggers a reconnect, which re-queries SKU details on success
        // instead of launching a purchase.
        if (skuDetailsWrapper.status == UCExecutionStatus.ERROR) {
            connectToBillingServices()
            return
        }

        // Each attempt gets its own LiveData so its observer chain can detach independently;
        // purchaseResult is set synchronously with value, so a repeat tap hits the LOADING guard
        // at once.
        val purchaseResultLiveData = MutableLiveData<UCResultWrapper<PurchaseDomainModel>>()
        purchaseResult.apply {
            value = UCResultWrapper.loading(null)
        }

        // Forwards LOADING, reports and forwards ERROR, and on SUCCESS hands the purchase to
        // storage; the observer removes itself on ERROR or SUCCESS.
        purchaseResultLiveData.observeForever(object : Observer<UCResultWrapper<PurchaseDomainModel>> {
            override fun onChanged(launchBillingFlowResult: UCResultWrapper<PurchaseDomainModel>) {
                if (launchBillingFlowResult.status == UCExecutionStatus.LOADING) {
                    purchaseResult.postValue(launchBillingFlowResult)
                    return
                }

                if (launchBillingFlowResult.status == UCExecutionStatus.ERROR) {
                    // Requires an ERROR wrapper to carry an exception, and toErrorMessageRes
                    // further requires it to be a BillingClientUCException.
                    errorMessageId.value = toErrorMessageRes(launchBillingFlowResult.exception!!)
                    purchaseResult.postValue(launchBillingFlowResult)
                    purchaseResultLiveData.removeObserver(this)
                    return
                }

                if (launchBillingFlowResult.status == UCExecutionStatus.SUCCESS) {
                    val storeSubscriptionsResult = MutableLiveData<UCResultWrapper<Void>>()
                    // The store use case takes a list; here it always holds exactly one entry,
                    // which may be null if the success carried no data.
                    val purchaseList = arrayListOf<PurchaseDomainModel?>()
                    purchaseList.add(launchBillingFlowResult.data)
                    observeExecution(storeSubscriptionsUC, purchaseList, storeSubscriptionsResult)
                    // Attached after observeExecution starts; the observer detaches itself once
                    // storage reaches ERROR or SUCCESS.
                    storeSubscriptionsResult.observeForever(PurchaseResultObserver(storeSubscriptionsResult, purchaseList))
                    purchaseResultLiveData.removeObserver(this)
                }
            }

            // Keeps a reference to the LiveData it watches so it can unregister itself from inside
            // onChanged.
            inner class PurchaseResultObserver(private val livedata: MutableLiveData<UCResultWrapper<Void>>, private val list: ArrayList<PurchaseDomainModel?>) : Observer<UCResultWrapper<Void>> {
                /***
                 * Removes this observer once storing the purchase has failed or succeeded.
                 */
                override fun onChanged(result: UCResultWrapper<Void>?) {
                    if (result != null && (result.status == UCExecutionStatus.ERROR || result.status == UCExecutionStatus.SUCCESS)) {
                        livedata.removeObserver(this)
                    }
                }
            }
        })

        skuDetails = skuDetailsWrapper.data

        // The purchase event is logged only when the selected wrapper carries details.
        skuDetails?.let {
            executeUseCase(logGoPremiumEventUC, PurchaseEvent.PurchaseResult(currentSku, skuDetails))
        }

        // The observer on purchaseResultLiveData is already attached, so every emission of the
        // billing flow reaches it.
        observeStream(launchBillingFlowUC, skuDetailsWrapper.data, purchaseResultLiveData)
    }

    fun logScreenViewed() {
        executeUseCase(logGoPremiumEventUC, PurchaseEvent.Message(currentSku))
    }

    fun sendOfflineFbaEvent() {
        execute(sendGoPremiumOfflineFbaEventUC)
    }

    override fun onViewModelCleared() {}

    fun sendGoPremiumSuccessFbaEvent() {
        execute(sendGoPremiumSuccessFbaEventUC, currentSku)
    }

    /**
     * purchase!! throws if the caller passes null; skuType is forwarded unchanged.
     */
    fun verifyPurchase(purchase: PurchaseDomainModel?, skuType: String?): LiveData<UCResultWrapper<PurchaseDomainModel>> {
        return executeUseCase(verifySubscriptionUC, VerificationRequest(purchase!!, skuType))
    }

    /**
     * The returned LiveData is the caller's to observe; this method keeps no reference to it.
     */
    fun connectSubscriptionToAccount(purchase: PurchaseDomainModel?, user: UserModel?, spinnerId: String?): LiveData<UCResultWrapper<UserModel>> {
        return executeUseCase(connectSubscriptionToAccountUC, UserPurchaseState(user, purchase, spinnerId))
    }

    /**
     * A failed connection ends here with no query; a later ERROR selection in onSkuDetailsSelected
     * is what retries it.
     */
    private fun connectToBillingServices() {
        val connectResult = stream(connectToBillingServicesUC, null)
        connectResult.observeForever(object : Observer<UCResultWrapper<Void>> {
            override fun onChanged(connectionResponse: UCResultWrapper<Void>?) {
                if (connectionResponse?.status == UCExecutionStatus.LOADING)
                    return

                // Detaching after the first non-LOADING status means each call produces at most
                // one SKU query round.
                connectResult.removeObserver(this)

                if (connectionResponse?.status == UCExecutionStatus.SUCCESS) {
                    querySkuDetails(goPremiumType)
                }
            }
        })
    }

    /**
     * The parameter picks the primary SKU; the yearly query always runs as well.
     */
    private fun querySkuDetails(spinnerType: GoPremiumType) {
        if (spinnerType == GoPremiumType.MONTHLY) {
            querySkuDetailsInto(monthlySubscriptionIap, monthlySkuDetails)
        } else {
            querySkuDetailsInto(monthlyOnlySubscriptionIap, monthlyOnlySkuDetails)
        }

        querySkuDetailsInto(yearlySubscriptionIap, yearlySkuDetails)
    }

    /**
     * The observer detaches after the first non-LOADING result; only a SUCCESS with details reaches
     * the target, so a failed query leaves it unchanged.
     */
    private fun querySkuDetailsInto(sku: String, target: MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>>) {
        // "subs" marks the request as a subscription SKU lookup.
        val skuDetailResult = stream(querySkuDetailsUC, SkuRequest(sku, "subs"))
        skuDetailResult.observeForever(object : Observer<UCResultWrapper<SkuDetailsDomainModel>> {
            override fun onChanged(resultWrapperLiveData: UCResultWrapper<SkuDetailsDomainModel>) {
                if (resultWrapperLiveData.status == UCExecutionStatus.LOADING)
                    return

                skuDetailResult.removeObserver(this)

                if (resultWrapperLiveData.status == UCExecutionStatus.SUCCESS && resultWrapperLiveData.data != null) {
                    target.value = UCResultWrapper.success(resultWrapperLiveData.data!!)
                }
            }
        })
    }

    /**
     * Throws if the exception is null or not a BillingClientUCException. Example: error 3 maps to
     * cannot_access_account, 12 or 999 to account_sign_in_no_internet, 1 to empty_msg, and any
     * other code falls back to cannot_access_account.
     */
    private fun toErrorMessageRes(exception: UseCaseException?): Int {
        return when ((exception as BillingClientUCException).error) {
            1 -> {
                R.string.empty_msg
            }
            3 -> {
                R.string.cannot_access_account
            }
            12, 999 -> {
                R.string.account_sign_in_no_internet
            }
            else -> {
                R.string.cannot_access_account
            }
        }
    }
}
