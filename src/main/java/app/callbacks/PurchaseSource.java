/*
 * Supplies purchases as a one-time list that may be null, or as a Flow of Boolean values to
 * collect.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface PurchaseSource {

    @Nullable
    List<PurchaseDomainModel> getPurchases() throws BaseUCException;

    Flow<Boolean> observePurchases() throws BaseUCException;

}
