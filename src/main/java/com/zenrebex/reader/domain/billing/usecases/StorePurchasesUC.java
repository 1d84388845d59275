/*
 * SafeUseCase on the DISK execution type that hands its list of PurchaseDomainModel to
 * PurchaseListener.onPurchasesConfirmed and returns null.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.Nullable;

import app.callbacks.PurchaseListener;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.List;

import javax.inject.Inject;

public class StorePurchasesUC extends SafeUseCase<List<PurchaseDomainModel>, Void> {

    private final PurchaseListener store;

    @Inject
    public StorePurchasesUC(PurchaseListener store) {
        this.store = store;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@Nullable final List<PurchaseDomainModel> input) throws UseCaseException {
        store.onPurchasesConfirmed(input);
        return null;
    }
}
