/*
 * Exposes stored purchase state to use cases, turning repository models into domain models and
 * repository exceptions into BaseUCException.
 */
package billing.purchase

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.callbacks.PurchaseSource
import app.repository.PurchaseRepository
import transformers.RepoModelTransformers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.distinctUntilChanged

class PurchasePreferences @Inject constructor(private val mPreferencesDS: PurchaseRepository) :
    PurchaseSource {
    @Throws(BaseUCException::class)
    override fun observePurchases(): Flow<Boolean> {
        // The try only covers building the flow, so an exception raised later while the flow is
        // collected goes to the collector uncaught by this block.
        return try {
            // flowOn moves upstream work to the IO dispatcher, and distinctUntilChanged drops
            // repeats, so emissions true, true, false reach collectors as true, false.
            mPreferencesDS.observeHasPurchases()
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
        } catch (ex: BaseRepoException) {
            throw BaseUCException(ex)
        }
    }

    @Throws(BaseUCException::class)
    override fun getPurchases(): List<PurchaseDomainModel>? {
        return try {
            // Loads the stored purchases synchronously on the calling thread.
            RepoModelTransformers.toPurchaseModels(mPreferencesDS.getPurchases())
        } catch (ex: BaseRepoException) {
            throw BaseUCException(ex)
        }
    }
}
