/*
 * Consumes a purchase by token through a PurchaseConsumer as a network-bound coroutine use case
 * and returns the consumer's Boolean result; a null token throws at the !!.
 */
package com.zenrebex.reader.domain.billing.usecases

import billing.PurchaseConsumer
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class ConsumePurchaseUC @Inject
constructor(private val consumePurchaseProvider: PurchaseConsumer)
    : CoroutineUseCase<String, Boolean>() {

    override val executionType
        get() = ExecutionType.NET

    public override suspend fun execute(request: String?): Boolean {


        return consumePurchaseProvider.consumePurchase(request!!)
    }
}
