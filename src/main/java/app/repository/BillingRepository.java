package app.repository;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import model.user.UserRepoModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel;

/**
 * Repository interface for billing operations.
 */
public interface BillingRepository {

    /**
     * Registers a completed purchase for the user.
     *
     * @param purchase {@code PurchaseRepoModel} containing details about the completed purchase
     * @return updated {@code UserRepoModel}
     */
    @NonNull
    UserRepoModel purchase(
        @NonNull String userId,
        @Nullable String authToken,
        @NonNull PurchaseRepoModel purchase
    ) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Acknowledges a purchase.
     *
     * @param authToken user's auth token
     * @param purchase  {@code PurchaseRepoModel} to acknowledge
     */
    void acknowledgePurchase(@Nullable String authToken, @NonNull PurchaseRepoModel purchase) throws BaseRepoException;
}
