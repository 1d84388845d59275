/*
 * Lists in-app product purchases through PurchaseQuery as a network-bound coroutine use case; the
 * Void request is never read.
 */
package com.zenrebex.reader.domain.billing.usecases

import billing.PurchaseQuery
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class QueryInAppPurchasesUC @Inject
constructor(private val queryPurchasesProvider: PurchaseQuery)
    : CoroutineUseCase<Void, List<PurchaseDomainModel>>() {

    override val executionType: ExecutionType
        get() = ExecutionType.NET

    protected override suspend fun execute(request: Void?): List<PurchaseDomainModel> {
        // "inapp" is the only thing that separates this query from QuerySubscriptionPurchasesUC,
        // which passes "subs" to the same provider method.
        return queryPurchasesProvider.queryPurchases("inapp")
    }
}
