/*
 * SafeUseCase on the DISK execution type that takes no meaningful input. It returns the purchase
 * list reported by PurchaseSource.getPurchases, unchanged.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.NonNull;

import app.callbacks.PurchaseSource;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class LoadCachedPurchasesUC extends SafeUseCase<Void, List<PurchaseDomainModel>> {

    private final PurchaseSource purchaseCache;

    @Inject
    public LoadCachedPurchasesUC(PurchaseSource purchaseCache) {
        this.purchaseCache = purchaseCache;
    }

    @Override
    @NotNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public List<PurchaseDomainModel> doExecute(@NonNull Void input) throws UseCaseException {
        return purchaseCache.getPurchases();
    }
}
