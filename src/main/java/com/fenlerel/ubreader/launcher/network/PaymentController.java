package com.fenlerel.ubreader.launcher.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The payment side of the {@link NetworkManager}: what the older store keeps on the device for
 * the account (its saved payment information), and whether that changed since the account screen
 * last looked.
 */
public class PaymentController {
    private static final String PAYMENT_PREFS = "older_store_payment";

    private final NetworkManager manager;
    private final SharedPreferences paymentPrefs;
    private boolean changed;

    PaymentController(Context context, NetworkManager manager) {
        this.manager = manager;
        this.paymentPrefs = context.getSharedPreferences(PAYMENT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Whether the account's data changed (cleared, logged out) since the last call; the call
     * consumes the change.
     */
    public boolean hasChanges() {
        boolean result = changed;
        changed = false;
        return result;
    }

    /**
     * Forgets the payment information kept on this device, then has the screen reload.
     */
    public void clearLocalData() {
        paymentPrefs.edit().clear().apply();
        changed = true;
        manager.reloadContent();
    }

    public void logOut() {
        manager.logout();
        changed = true;
    }
}
