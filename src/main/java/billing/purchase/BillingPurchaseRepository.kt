/*
 * Adapts the billing data source to the purchase use-case interface. Each method converts the
 * domain purchase into a repository model before calling the source, and turns repository
 * exceptions into use-case exceptions. Catch clauses are tried in order, so a failure matching an
 * earlier clause never reaches the general RepositoryException branch.
 */
package billing.purchase

import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.repositories.billing.exceptions.FailedToConfirmPurchaseRepoException
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException
import app.di.scope.FragmentScope
import app.callbacks.PurchaseUseCases
import app.repository.BillingRepository
import transformers.RepoModelTransformers
import javax.inject.Inject

@FragmentScope
class BillingPurchaseRepository @Inject constructor(private val mBillingDataSource: BillingRepository) :
    PurchaseUseCases {

    @Throws(UserUnauthorizedException::class, BaseUCException::class)
    override fun signInWithPurchase(
        userAuthToken: String,
        token: String?,
        purchaseDomainModel: PurchaseDomainModel
    ): UserModel? {
        return try {
            // The purchase is sent with both the user auth token and the purchase token, and the
            // returned repository user is converted into a UserModel for the caller.
            val userRepoModel =
                mBillingDataSource.purchase(userAuthToken, token, RepoModelTransformers.toPurchaseRepo(purchaseDomainModel))
            RepoModelTransformers.toUserModel(userRepoModel)
        } catch (ex: FailedToConfirmPurchaseRepoException) {
            // The repository exception is not passed on as a cause here, while the other branches
            // wrap it.
            throw FailedToConfirmPurchaseUCException()
        } catch (ex: UserUnauthorizedRepoException) {
            throw UserUnauthorizedException(ex)
        } catch (ex: RepositoryException) {
            throw BaseUCException(ex)
        }
    }

    @Throws(FailedToConfirmPurchaseUCException::class, BaseUCException::class)
    override fun confirmPurchase(token: String?, purchaseDomainModel: PurchaseDomainModel) {
        try {
            // Acknowledges the converted purchase with the nullable token and returns nothing on
            // success.
            mBillingDataSource.acknowledgePurchase(token, RepoModelTransformers.toPurchaseRepo(purchaseDomainModel))
        } catch (ex: FailedToConfirmPurchaseRepoException) {
            throw FailedToConfirmPurchaseUCException()
        } catch (ex: RepositoryException) {
            throw BaseUCException(ex)
        }
    }
}
