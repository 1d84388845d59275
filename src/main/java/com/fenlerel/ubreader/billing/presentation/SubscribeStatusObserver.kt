/*
 * Reacts to a status call in three ways. While loading, it clears the error message. On success,
 * it starts SKU detail queries chosen by the model's go-premium type. On error, it sets an error
 * message and marks the three SKU detail LiveData fields as failed with the same exception. The
 * observer detaches itself on the first value that is not loading.
 */
package com.fenlerel.ubreader.billing.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.models.SkuRequest
import com.zenrebex.common.enums.GoPremiumType
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.fenlerel.ubreader_west.R

class SubscribeStatusObserver(
    private val source: MutableLiveData<UCResultWrapper<Void?>>, private val model: SubscribeViewModel
) : Observer<UCResultWrapper<Void?>> {
    override fun onChanged(c: UCResultWrapper<Void?>?) {
        // A null value has a null status, which is not LOADING, so it also detaches the observer
        // and then falls to the empty else branch.
        if (c?.status !== UCExecutionStatus.LOADING) {
            source.removeObserver(this)
        }
        when (c?.status) {
            UCExecutionStatus.LOADING -> {
                model.errorMessageId.value = R.string.empty_msg
            }

            UCExecutionStatus.SUCCESS -> {
                when (model.getGoPremiumType()) {
                    GoPremiumType.MONTHLY -> {
                        // Each query runs through the model's async helper, which targets the
                        // LiveData given as the third argument. All requests here use the "subs"
                        // product type.
                        model.executeAsyncUseCaseInto(
                            model.querySkuDetailsUseCase,
                            SkuRequest(model.monthlyOnlySubscriptionIap, "subs"),
                            model.monthlySkuDetails
                        )
                    }

                    GoPremiumType.YEARLY -> {
                        model.executeAsyncUseCaseInto(
                            model.querySkuDetailsUseCase,
                            SkuRequest(model.yearlySubscriptionIap, "subs"),
                            model.monthlyOnlySkuDetails
                        )
                    }

                    GoPremiumType.YEARLY_AND_MONTHLY -> {
                        model.executeAsyncUseCaseInto(
                            model.querySkuDetailsUseCase,
                            SkuRequest(model.yearlySubscriptionIap, "subs"),
                            model.monthlyOnlySkuDetails
                        )
                        model.executeAsyncUseCaseInto(
                            model.querySkuDetailsUseCase,
                            SkuRequest(model.monthlySubscriptionIap, "subs"),
                            model.yearlySkuDetails
                        )
                    }
                }
            }

            UCExecutionStatus.ERROR -> {
                // An error status is expected to carry an exception, and the !! operator throws if
                // it is null.
                model.errorMessageId.value = model.getErrorMessageForException(c?.exception!!)
                model.monthlyOnlySkuDetails.value =
                    UCResultWrapper.error(error = c?.exception!!, data = null)
                model.monthlySkuDetails.value =
                    UCResultWrapper.error(error = c?.exception!!, data = null)
                model.yearlySkuDetails.value =
                    UCResultWrapper.error(error = c?.exception!!, data = null)
            }

            else -> {}
        }
    }
}
