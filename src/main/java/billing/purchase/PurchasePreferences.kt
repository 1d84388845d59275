package billing.purchase

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.callbacks.PurchaseSource
import app.repository.PurchaseRepository
import transformers.toPurchaseModels
import javax.inject.Inject
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.i0

class PurchasePreferences @Inject constructor(private val mPreferencesDS: PurchaseRepository) :
    PurchaseSource {
    @Throws(BaseUCException::class)
    override fun observePurchases(): Flow<Boolean> {
        // This try only covers building the flow; errors raised later, while the flow is
        // collected, are not converted to BaseUCException.
        return try {
            mPreferencesDS.observeHasPurchases()
                .flowOn(f1_2.c())
                .i0()
        } catch (ex: BaseRepoException) {
            throw BaseUCException(ex)
        }
    }

    @Throws(BaseUCException::class)
    override fun getPurchases(): List<PurchaseDomainModel>? {
        return try {
            // Repository failures here are converted to BaseUCException.
            mPreferencesDS.getPurchases().toPurchaseModels()
        } catch (ex: BaseRepoException) {
            throw BaseUCException(ex)
        }
    }
}
