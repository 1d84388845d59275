/*
 * Wraps a PurchaseVerifier call as a network-bound coroutine use case that takes a purchase token
 * and returns the Boolean the verifier gives back.
 */
package com.zenrebex.reader.domain.billing.usecases

import billing.PurchaseVerifier
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class AcknowledgePurchaseUC @Inject
constructor(private val acknowledgePurchaseProvider: PurchaseVerifier)
    : CoroutineUseCase<String, Boolean>() {

    override val executionType: ExecutionType
        get() = ExecutionType.NET


    public override suspend fun execute(request: String?): Boolean {

        // A null request throws at the !! before the verifier is called.
        return acknowledgePurchaseProvider.verify(request!!)
    }
}
