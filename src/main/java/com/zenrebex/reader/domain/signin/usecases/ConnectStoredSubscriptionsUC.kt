/*
 * Links a stored store purchase to the signed-in account when the user is not yet subscribed. It
 * reads cached purchases through LoadCachedPurchasesUC and takes the first one that is
 * acknowledged or still unexpired. It passes that purchase, with the request message, to
 * ConnectSubscriptionToAccountUC and returns the user that call gives back.
 */
package com.zenrebex.reader.domain.signin.usecases

import app.models.CheckSubscriptionRequest
import app.models.UserPurchaseState
import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC
import com.zenrebex.reader.domain.billing.usecases.LoadCachedPurchasesUC
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import javax.inject.Inject

class ConnectStoredSubscriptionsUC @Inject constructor(
        private val queryStoredSubscriptionsUC: LoadCachedPurchasesUC,
        private val connectSubscriptionToAccountUC: ConnectSubscriptionToAccountUC,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<CheckSubscriptionRequest, UserModel>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    override suspend fun authorizedExecution(request: CheckSubscriptionRequest?): UserModel {
        var user = request!!.user
        // An already subscribed user is returned as given, with no purchase lookup.
        if (!user.isSubscribed) {
            val subscriptions = queryStoredSubscriptionsUC.execute(null)
            for (purchase in subscriptions) {
                // For purchases [expired and unacknowledged, acknowledged], only the second is
                // connected, and break stops after it. An empty list or no match returns the
                // original user.
                if (purchase.isAcknowledged || !purchase.isExpired) {
                    val userPurchase = UserPurchaseState(user, purchase, request.message)
                    user = connectSubscriptionToAccountUC.executeSuspend(userPurchase)
                    break
                }
            }
        }
        return user
    }
}
