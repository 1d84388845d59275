/*
 * Listens to a store-purchase call and turns its final outcome into the model's purchaseResult. An
 * error is passed on with its exception. A success reports the first of the given purchases and,
 * when SKU details were loaded, logs a go-premium event for the current SKU.
 */
package com.fenlerel.ubreader.billing.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.billing.LogGoPremiumEventUseCase.BillingFlowRequest
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper

class PurchaseResultObserver(
    private val source: MutableLiveData<UCResultWrapper<Void?>>,
    private val model: SubscribeViewModel,
    private val purchases: List<PurchaseDomainModel>,
    private val skuDetailsResult: UCResultWrapper<SkuDetailsDomainModel>
) : Observer<UCResultWrapper<Void?>> {
    override fun onChanged(storePurchaseResult: UCResultWrapper<Void?>) {
        // Loading updates keep the observer attached, and the first success or error detaches it,
        // so later emissions on source cannot post a second result.
        if (storePurchaseResult.status !== UCExecutionStatus.LOADING) {
            source.removeObserver(this)
        }
        when (storePurchaseResult.status) {
            UCExecutionStatus.ERROR -> {
                val errorPurchaseResult =
                    UCResultWrapper.error(storePurchaseResult.exception, null)
                model.purchaseResult.postValue(errorPurchaseResult)
            }

            UCExecutionStatus.SUCCESS -> {
                // Assumes purchases is non-empty.
                val purchaseDomainModel = purchases[0]
                val successPurchaseResult = UCResultWrapper.success(purchaseDomainModel)
                model.purchaseResult.postValue(successPurchaseResult)
                // The event is logged only when skuDetailsResult holds data, while the purchase
                // result above is posted either way.
                skuDetailsResult.data?.let {
                    model.executeAsyncUseCase(
                        model.logGoPremiumEventUseCase,
                        BillingFlowRequest(
                            model.currentSku,
                            it,
                            false
                        )
                    )
                }
            }

            else -> {}
        }
    }

}
