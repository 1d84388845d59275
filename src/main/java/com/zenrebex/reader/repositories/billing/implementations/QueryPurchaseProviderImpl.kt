/*
 * Queries the billing data source for purchases of one product type and converts them to domain
 * models. Repository-level billing errors are translated into use-case exceptions, so callers see
 * only domain types.
 */
package com.zenrebex.reader.repositories.billing.implementations

import billing.PurchaseQuery
import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import d5.BillingDataSource as PlayBillingDataSource
import javax.inject.Inject
import transformers.RepoModelTransformers

class QueryPurchaseProviderImpl @Inject constructor(
    private val mPlayBillingDataSource: PlayBillingDataSource
) : PurchaseQuery {

    @Throws(BillingClientUCException::class)
    override suspend fun queryPurchases(productType: String): List<PurchaseDomainModel> {
        try {
            val list: List<PurchaseRepoModel> = mPlayBillingDataSource.queryPurchases(productType)
            return RepoModelTransformers.toPurchaseModels(list)!!
        } catch (e: BillingClientRepoException) {
            // Only BillingClientRepoException is converted here; any other exception from the
            // query or the transformer propagates unchanged.
            throw RepoModelTransformers.toBillingUcException(e)
        }
    }

}
