/*
 * Receivers of lifecycle, progress, error, rating, purchase, subscription and ad-consent events
 * implement this callback. None of its methods has a default body, so a concrete implementer must
 * override every one.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.RateStatus;

/**
 * Listener interface for various application events.
 */
public interface AppEventListener {
    void onStart();

    void onStop();

    void onMessage(String message);

    void onResume();

    void onError(Exception error);

    void onRateStatus(RateStatus status);

    void onFinish();

    void onProgress(long timer);

    void onPurchaseResult(String hash, String orderId, boolean success);

    /**
     * withSuperBook is a String and withForeverDownloads is a boolean, so callers must pass them
     * in this exact order.
     */
    void onPurchaseDetails(String orderId, String withSuperBook, boolean withForeverDownloads, long expiryTime, String purchaseToken);

    void onCancel();

    void onRetry();

    void onSubscriptionChanged(String productId, String bookScope, long expiryTime, String purchaseToken);

    void onConsentChanged(@NonNull AdConsentStatus newStatus);

    void onWarning(String message);
}
