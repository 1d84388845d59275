package com.zenrebex.reader.repositories.billing.implementations

import billing.PurchaseQuery
import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.repositories.billing.exceptions.BillingClientRepoException
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import datasource.PlayBillingDataSource
import javax.inject.Inject
import transformers.toBillingUcException
import transformers.toPurchaseModels

class QueryPurchaseProviderImpl @Inject constructor(
    private val mPlayBillingDataSource: PlayBillingDataSource
) : PurchaseQuery {

    @Throws(BillingClientUCException::class)
    override suspend fun queryPurchases(productType: String): List<PurchaseDomainModel> {
        try {
            val list: List<PurchaseRepoModel> = mPlayBillingDataSource.queryPurchases(productType)
            return list.toPurchaseModels()!!
        } catch (e: BillingClientRepoException) {
            // Only BillingClientRepoException is turned into the use-case exception, so callers
            // above this layer see the domain type. Any other exception passes through unchanged.
            throw e.toBillingUcException()
        }
    }

}
