/*
 * Receives purchase lists after they are restored, confirmed or updated. Any of these lists may be
 * null, and each handler may throw BaseUCException.
 */
package app.callbacks;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;

import java.util.List;

import androidx.annotation.Nullable;

public interface PurchaseListener {

    /**
     * An implementer must accept null here as well as an empty list.
     */
    void onPurchasesRestored(@Nullable List<PurchaseDomainModel> purchases) throws BaseUCException;

    void onPurchasesConfirmed(@Nullable List<PurchaseDomainModel> purchases) throws BaseUCException;

    void onPurchasesUpdated(@Nullable List<PurchaseDomainModel> purchases) throws BaseUCException;

}
