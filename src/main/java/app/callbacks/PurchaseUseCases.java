/*
 * Purchase actions for billing code: confirming a purchase, and signing a user in from a purchase.
 */
package app.callbacks;

import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException;
import com.zenrebex.reader.domain.signin.models.UserModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PurchaseUseCases {

    /**
     * The model is required, but the token may be null.
     */
    void confirmPurchase(@Nullable String token, @NonNull PurchaseDomainModel model)
            throws FailedToConfirmPurchaseUCException, BaseUCException;

    /**
     * This may return null instead of a user, so callers must check the result.
     */
    @Nullable
    UserModel signInWithPurchase(@NonNull String bookHash, @Nullable String source, @NonNull PurchaseDomainModel model)
            throws UserUnauthorizedException, BaseUCException;

}
