package billing;

import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * Besides the Kotlin suspension result, this declares BillingClientUCException as checked, so Java
 * callers must catch or rethrow it.
 */
public interface PurchaseQuery {

    // Скомпилированная suspend-функция: результат приходит через continuation.
    @Nullable
    Object queryPurchases(
            @NotNull String inAppType,
            @NotNull Continuation<? super List<PurchaseDomainModel>> c
    ) throws BillingClientUCException;

}
