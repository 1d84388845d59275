/*
 * Drives one book purchase from the billing flow through local storage to server confirmation, and
 * reports each stage in bookInfoResult. buyBook streams the billing flow; on success,
 * setPurchasedLocallyAndProceed puts the purchase token on the book and stores the book. Once it
 * is stored, the purchase is consumed and confirmed on the server. Each step is watched by a
 * forever observer that removes itself once the step stops loading. querySkuDetails and
 * connectResult expose billing queries, and clearing the view model runs the disconnect use case.
 */
package com.fenlerel.ubreader.billing.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel
import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC
import com.zenrebex.reader.domain.billing.usecases.ConsumePurchaseUC
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC
import com.zenrebex.reader.domain.billing.usecases.PurchaseUC
import com.zenrebex.reader.domain.billing.usecases.QuerySkuDetailsUC
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject
import app.models.BookAccessInfo
import app.models.SkuRequest
import timber.log.Timber

/***
 * ViewModel for buying book purchase
 * manages the necessary actions needed for buyBook
 * provides livedata interface for querySkuDetails for querying in activity's lifecycle
 */
class BookPurchaseViewModel @Inject constructor(
    appExecutors: AppExecutors?,
    connectToBillingServicesUC: ConnectBillingClientUC,
    private val mQuerySkuDetailsUC: QuerySkuDetailsUC,
    private val mLaunchBillingFlowUC: PurchaseUC,
    private val mStoreBookInfoUC: AddBookUC,
    private val mConsumePurchaseUC: ConsumePurchaseUC,
    private val mBuyBookOnServerUC: ConfirmBookPurchaseUC,
    private val mDisconnectFromBillingServicesUC: DisconnectBillingClientUC
) : UCExecutorViewModel(appExecutors!!) {

    /**
     * Must be called on the main thread, because it sets bookInfoResult with setValue and
     * registers an observeForever observer. A null skuDetails is handed to the purchase use case
     * unchanged.
     */
    fun buyBook(
        skuDetails: SkuDetailsDomainModel?,
        bookInfo: Media365BookInfo,
        loggedUserToken: String
    ) {
        // Replaces any earlier outcome with a success that carries no book before the new billing
        // flow starts.
        bookInfoResult.value = UCResultWrapper.success(null)

        val execSetPurchased =
            stream(
                mLaunchBillingFlowUC,
                skuDetails
            )
        // The observer detaches on the first non-loading status, so it acts on at most one SUCCESS
        // or ERROR; LOADING values leave bookInfoResult untouched.
        execSetPurchased.observeForever(object : Observer<UCResultWrapper<PurchaseDomainModel>> {
            override fun onChanged(wrapper: UCResultWrapper<PurchaseDomainModel>) {

                if (wrapper.status != UCExecutionStatus.LOADING) {
                    execSetPurchased.removeObserver(this)
                }

                val status = wrapper.status
                if (status == UCExecutionStatus.SUCCESS) {
                    Timber.d("buyBook: billing flow success: %s", bookInfo.title)
                    // wrapper.data is asserted non-null, so a SUCCESS without a purchase throws
                    // here. bookInfoResult is passed as the final holder, so every later step
                    // writes to the same LiveData.
                    setPurchasedLocallyAndProceed(
                        wrapper.data!!,
                        bookInfo,
                        loggedUserToken,
                        bookInfoResult
                    )
                } else if (status == UCExecutionStatus.ERROR) {
                    Timber.d("buyBook: billing flow failed: %s", bookInfo.title)
                    bookInfoResult.value = UCResultWrapper.error(wrapper.exception, null)
                }
            }
        })
    }

    /**
     * The consume result is not observed, so a consume failure never reaches bookInfoResult.
     */
    private fun consumePurchase(purchaseToken: String?) {
        executeUseCase(mConsumePurchaseUC, purchaseToken)
    }

    /**
     * On the success path this reports success twice: once right after the token is set, and again
     * through finalResult when the server confirmation finishes. A store failure posts an error
     * that still carries the book instead.
     */
    private fun setPurchasedLocallyAndProceed(
        purchase: PurchaseDomainModel,
        bookInfo: Media365BookInfo,
        loggedUserToken: String?,
        finalResult: MutableLiveData<UCResultWrapper<Media365BookInfo>>
    ) {
        bookInfo.purchasedToken = purchase.purchaseToken
        // the purchase token marks the book as purchased
        bookInfoResult.value = UCResultWrapper.success(bookInfo)

        val storeBook = execute(mStoreBookInfoUC, bookInfo)
        // Same one-shot pattern as buyBook: detach after the first non-loading status from the
        // store use case.
        storeBook.observeForever(object : Observer<UCResultWrapper<Boolean>> {
            override fun onChanged(storeWrapper: UCResultWrapper<Boolean>) {

                val status2 = storeWrapper.status
                if (status2 != UCExecutionStatus.LOADING) {
                    storeBook.removeObserver(this)
                }

                if (status2 == UCExecutionStatus.SUCCESS) {
                    Timber.d("setPurchasedLocallyAndProceed: stored successfully")
                    val token = purchase.purchaseToken
                    // Consumption happens only after the book is stored locally, and server
                    // confirmation starts right after it without waiting for the consume result.
                    consumePurchase(token)
                    val userPurchaseState = BookAccessInfo(bookInfo, token, loggedUserToken)
                    executeUseCase(mBuyBookOnServerUC, userPurchaseState, finalResult)
                } else if (status2 == UCExecutionStatus.ERROR) {
                    // The error wrapper keeps bookInfo, so observers still know which book failed
                    // to be stored.
                    finalResult.postValue(
                        UCResultWrapper.error(
                            storeWrapper.exception,
                            bookInfo
                        )
                    )
                }
            }
        })
    }

    /***
     * executes queryDetails at UseCase level in asynchronous fashion and returns livedata
     */
    fun querySkuDetails(sku: String?): MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>> {
        // Each call creates a new stream for a request with the "inapp" type; a null sku is
        // forwarded as is.
        return stream(mQuerySkuDetailsUC, SkuRequest(sku, "inapp"))
    }

    override fun onViewModelCleared() {
        // Runs the disconnect use case as the counterpart to the connection streamed into
        // connectResult when the view model is built.
        execute(mDisconnectFromBillingServicesUC)
    }

    // returns result of buyBook process in bookinfo
    val bookInfoResult: MutableLiveData<UCResultWrapper<Media365BookInfo>> =
        MutableLiveData<UCResultWrapper<Media365BookInfo>>()

    // result of connecting to the billing services
    val connectResult = stream(connectToBillingServicesUC)
}
