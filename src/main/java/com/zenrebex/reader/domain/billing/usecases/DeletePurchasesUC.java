/*
 * A SafeUseCase that takes a list of PurchaseDomainModel and declares the DISK execution type. It
 * forwards the whole list to PurchaseListener.onPurchasesUpdated and returns null, because the
 * output type is Void.
 */
package com.zenrebex.reader.domain.billing.usecases;

import androidx.annotation.NonNull;

import app.callbacks.PurchaseListener;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class DeletePurchasesUC extends SafeUseCase<List<PurchaseDomainModel>, Void> {

    private final PurchaseListener store;

    @Inject
    public DeletePurchasesUC(PurchaseListener store) {
        this.store = store;
    }

    @NotNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@NonNull final List<PurchaseDomainModel> purchases) throws UseCaseException {
        store.onPurchasesUpdated(purchases);
        return null;
    }
}
