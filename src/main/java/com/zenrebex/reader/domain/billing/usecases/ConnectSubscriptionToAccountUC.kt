/*
 * Links a store subscription purchase to a user account. It first acknowledges the purchase if
 * needed, then signs in on the server with the purchase, stores the returned user, and finally
 * saves the purchase's updated flags. The purchase object from the request is changed in place and
 * is persisted through StoreSubscriptionsUC both on success and after a
 * FailedToConfirmPurchaseUCException.
 */
package com.zenrebex.reader.domain.billing.usecases

import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.domain.signin.usecases.StoreUserUC
import app.models.UserPurchaseState
import app.callbacks.PurchaseUseCases
import javax.inject.Inject

class ConnectSubscriptionToAccountUC @Inject
constructor(
        private val billingVerificationProvider: PurchaseUseCases,
        private val storeUserUC: StoreUserUC,
        private val storeSubscriptionsUC: StoreSubscriptionsUC,
        private val acknowledgePurchaseUC: AcknowledgePurchaseUC,
)
    : CoroutineUseCase<UserPurchaseState, UserModel>() {

    override val executionType: ExecutionType
        get() = ExecutionType.NET


    protected override suspend fun execute(request: UserPurchaseState?): UserModel {

        val user = request!!.user
        // Starts as the request's user, so a failed verification still returns the original user.
        var userToReturn: UserModel? = user
        val purchase  = request!!.purchase

        try {
            // The purchase is acknowledged on the store before it is verified by the server
            if (!purchase.isAcknowledged) {
                val acknowledgedOnPlayStore = acknowledgePurchaseUC.executeSuspend(purchase.purchaseToken)
                // A false result is recorded as it is, and the flow still goes on to the server
                // sign-in.
                purchase.isAcknowledged = acknowledgedOnPlayStore
            }
            val userModel = billingVerificationProvider.signInWithPurchase(user.sessionToken, request.message, purchase)!!
            // The local user's login state, login type and id are copied onto the server result
            // before it is stored.
            userModel.isLogged = user.isLogged
            userModel.loginType = user.loginType
            userModel.id = user.id
            userToReturn = storeUserUC.execute(userModel)
            purchase.isPurchaseVerified = true
            purchase.processed = true
        } catch (e: FailedToConfirmPurchaseUCException) {
            purchase.isPurchaseVerified = false
            // processed is set on both paths, so the purchase is marked as handled even when the
            // server rejects it.
            purchase.processed = true
        }

        storeSubscriptionsUC.execute(listOf(purchase))
        return userToReturn!!
    }
}
