package app.repository;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import java.util.List;

import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel;
import kotlinx.coroutines.flow.Flow;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Repository interface for purchase data operations.
 */
public interface PurchaseRepository {

    /**
     * Retrieves all stored purchases.
     *
     * @return List of {@link PurchaseRepoModel} entities. Never returns null.
     */
    @NonNull
    List<PurchaseRepoModel> getPurchases() throws BaseRepoException;

    /**
     * Saves a list of purchases.
     *
     * @param purchaseModels List of {@link PurchaseRepoModel} to persist. Can be null.
     */
    void savePurchases(@Nullable List<PurchaseRepoModel> purchaseModels) throws BaseRepoException;

    /**
     * Updates a list of purchases.
     *
     * @param purchaseModels List of {@link PurchaseRepoModel} to update. Can be null.
     */
    void updatePurchases(@Nullable List<PurchaseRepoModel> purchaseModels) throws BaseRepoException;

    /**
     * Observes whether there are any purchases stored.
     *
     * @return Flow emitting a boolean indicating existence of purchases. Never null.
     */
    @NonNull
     Flow<Boolean> observeHasPurchases() throws BaseRepoException;

    /**
     * Deletes the specified list of purchases.
     *
     * @param purchaseModels A list of {@link PurchaseRepoModel} objects to delete.
     *                  Can be {@code null}.
     */
    void deletePurchases(@Nullable List<PurchaseRepoModel> purchaseModels) throws BaseRepoException;
}
