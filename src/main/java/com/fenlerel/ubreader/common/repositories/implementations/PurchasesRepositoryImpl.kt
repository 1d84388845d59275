/*
 * Applies billing callbacks to the local purchase store: restored purchases are saved, confirmed
 * ones deleted and updated ones rewritten. Each list is converted with RepoModelTransformers
 * first, and any BaseRepoException is rethrown as a BaseUCException.
 */
package com.fenlerel.ubreader.common.repositories.implementations

import app.callbacks.PurchaseListener
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import javax.inject.Inject
import app.repository.PurchaseRepository
import transformers.RepoModelTransformers

/**
 * There is no scope annotation, so Dagger creates a new instance for each injection.
 */
class PurchasesRepositoryImpl @Inject constructor(
    private val purchasesLocalDS: PurchaseRepository
) : PurchaseListener {

    @Throws(BaseUCException::class)
    override fun onPurchasesRestored(purchases: List<PurchaseDomainModel>?) {
        try {
            purchasesLocalDS.savePurchases(RepoModelTransformers.toPurchaseRepos(purchases))
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }

    @Throws(BaseUCException::class)
    override fun onPurchasesConfirmed(purchases: List<PurchaseDomainModel>?) {
        try {
            purchasesLocalDS.deletePurchases(RepoModelTransformers.toPurchaseRepos(purchases))
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }

    @Throws(BaseUCException::class)
    override fun onPurchasesUpdated(purchases: List<PurchaseDomainModel>?) {
        try {
            purchasesLocalDS.updatePurchases(RepoModelTransformers.toPurchaseRepos(purchases))
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }
}
