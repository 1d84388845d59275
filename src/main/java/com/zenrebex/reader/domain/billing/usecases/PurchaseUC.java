/*
 * Forwards a chosen product, as a SkuDetailsDomainModel, together with the caller's callback to
 * the injected SkuDetailsQuery. A PurchaseDomainModel comes back through that callback.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.NonNull;

import billing.SkuDetailsQuery;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;

import javax.inject.Inject;

public class PurchaseUC extends AsyncUseCase<SkuDetailsDomainModel, PurchaseDomainModel> {
    private final SkuDetailsQuery<PurchaseDomainModel> purchaseRepository;

    @Inject
    PurchaseUC(SkuDetailsQuery<PurchaseDomainModel> repository) {
        this.purchaseRepository = repository;
    }

    @Override
    public void executeAsync(@NonNull final SkuDetailsDomainModel params,
                        @NonNull final AsyncUseCase.AsyncCallback<PurchaseDomainModel> callback) {
        // Returns at once, and the use case itself reports nothing; any result or failure reaches
        // the caller only through callback, as the repository decides.
        purchaseRepository.queryProductDetails(params, callback);
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        // Declares MAIN as the execution type; what thread that maps to is decided by BaseUseCase.
        return BaseUseCase.ExecutionType.MAIN;
    }
}
