/*
 * Processes one subscription purchase. If it is not yet marked verified, the purchase is
 * acknowledged. It is then confirmed with the verification provider and stamped with outcome
 * flags. Finally it is saved and the same model object is returned.
 */
package com.zenrebex.reader.domain.billing.usecases

import app.callbacks.PurchaseUseCases
import app.models.VerificationRequest
import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class VerifySubscriptionUC @Inject constructor(
        private val billingVerificationProvider: PurchaseUseCases,
        private val storeSubscriptionsUC: StoreSubscriptionsUC,
        private val acknowledgePurchaseUC: AcknowledgePurchaseUC) :
        CoroutineUseCase<VerificationRequest, PurchaseDomainModel>() {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    override suspend fun execute(param: VerificationRequest?): PurchaseDomainModel {
        // A null request throws here, before any acknowledgement or storage.
        val p = param!!.purchaseDomainModel

        try {
            if (!p.isPurchaseVerified) {
                // acknowledge if necessary
                val ackResult = acknowledgePurchaseUC.executeSuspend(p.purchaseToken)
                // The acknowledgement result is recorded, so a later run skips acknowledging once
                // it is true. Confirmation below runs even when it is false.
                p.isPurchaseVerified = ackResult
            }

            // confirm purchase with the verification provider
            billingVerificationProvider.confirmPurchase(param.packageName, p)

            p.processed = true
            p.isVerificationRequestPassed = true

        } catch (e: FailedToConfirmPurchaseUCException) {
            // Only a failed confirmation is absorbed. The purchase is marked processed but not
            // passed, while any other exception propagates and skips storing.
            p.isVerificationRequestPassed = false
            p.processed = true
        }

        // Stored in both the passed and failed cases.
        storeSubscriptionsUC.execute(listOf(p))

        return p
    }
}
