/*
 * Lists subscription purchases through PurchaseQuery as a network-bound coroutine use case; the
 * Void request is never read.
 */
package com.zenrebex.reader.domain.billing.usecases

import billing.PurchaseQuery
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class QuerySubscriptionPurchasesUC @Inject
constructor(private val queryPurchasesProvider: PurchaseQuery) : CoroutineUseCase<Void, List<PurchaseDomainModel>>() {

    override val executionType: ExecutionType
        get() = ExecutionType.NET

    public override suspend fun execute(request: Void?): List<PurchaseDomainModel> {
        // "subs" is the only thing that separates this query from QueryInAppPurchasesUC, which
        // passes "inapp" to the same provider method.
        return queryPurchasesProvider.queryPurchases("subs")
    }
}
