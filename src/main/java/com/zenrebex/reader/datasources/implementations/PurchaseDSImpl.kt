/*
 * Confirms store purchases with the backend through SubscriptionApi and turns the responses into
 * repository results or repository exceptions. A null purchase source is sent as "restore" in both
 * calls.
 */
package com.zenrebex.reader.datasources.implementations

import com.zenrebex.reader.datasources.apis.SubscriptionApi
import com.zenrebex.reader.datasources.exceptions.UserUnauthorizedDSException
import com.zenrebex.reader.repositories.billing.exceptions.FailedToConfirmPurchaseRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import com.zenrebex.reader.repositories.common.exceptions.DataSourceException
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException
import app.repository.BillingRepository
import datamapping.ModelMapper
import model.user.UserRepoModel
import javax.inject.Inject

class PurchaseDSImpl @Inject constructor(
    private val billingApi: SubscriptionApi
) : BaseDataSource(), BillingRepository {
    @Throws(UserUnauthorizedRepoException::class, BaseRepoException::class)
    override fun purchase(userAuthToken: String, extraToken: String?, purchaseRepoModel: PurchaseRepoModel): UserRepoModel {
        val response = billingApi.subscribeUser(
            userAuthToken,
            purchaseRepoModel.sku,
            purchaseRepoModel.purchaseToken,
            purchaseRepoModel.purchaseSource ?: RESTORE_ACTION,
            extraToken
        )
        // This check runs before unwrap: a successful response without server success becomes
        // FailedToConfirmPurchaseRepoException. Unsuccessful responses are left to unwrap, and its
        // data-source exceptions are translated below.
        if (response.isSuccessful() && ! response.isServerSuccess()) {
            throw FailedToConfirmPurchaseRepoException()
        }

        try {
            val userEntity = unwrap(response)
            // A null mapping result throws NullPointerException, which neither catch clause
            // converts.
            return ModelMapper.toUserModel(userEntity)!!

        } catch (userUnauthorizedDSException: UserUnauthorizedDSException) {
            throw UserUnauthorizedRepoException(userUnauthorizedDSException)
        } catch (dataSourceException: DataSourceException) {
            throw BaseRepoException(dataSourceException)
        }
    }

    @Throws(BaseRepoException::class)
    override fun acknowledgePurchase(extraToken: String?, purchaseRepoModel: PurchaseRepoModel) {
        // Unlike purchase, this sends no user auth token and returns no user; only the outcome is
        // checked.
        val response = billingApi.subscribe(
            purchaseRepoModel.sku,
            purchaseRepoModel.purchaseToken,
            purchaseRepoModel.purchaseSource ?: RESTORE_ACTION,
            extraToken
        )
        // Order matters: an unsuccessful response yields BaseRepoException with its error message.
        // Only a successful response without server success yields
        // FailedToConfirmPurchaseRepoException. A null errorMessage throws NullPointerException
        // here.
        if (! response.isSuccessful()) {
            throw BaseRepoException(response.errorMessage!!)
        }
        if (! response.isServerSuccess()) {
            throw FailedToConfirmPurchaseRepoException()
        }
    }

    companion object {
        private const val RESTORE_ACTION = "restore"
    }
}
