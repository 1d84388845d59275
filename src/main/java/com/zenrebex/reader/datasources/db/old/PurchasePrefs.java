/*
 * Keeps purchase and subscription state in SettingsDao through the cached helpers of
 * PreferencesHelper. isPurchased and isSubscribed default to false and store that false on their
 * first read, while the product getter defaults to null. PAYMENTS_NO_ADS_UPDATED_KEY is public for
 * use outside this class. NO_PAYMENT_ADVERS_KEY is only ever written here.
 */
package com.zenrebex.reader.datasources.db.old;

public class PurchasePrefs extends PreferencesHelper {
    public static final String PAYMENTS_NO_ADS_UPDATED_KEY = "payments.no.ads.updated";
    private static final String NO_PAYMENT_ADVERS_KEY = "no.payment.advers";

    private static final String APP_PURCHASED_KEY = "app.purchased";

    private static final String APP_PURCHASED_PRODUCT_KEY = "app.purchased.product";

    private static final String APP_SUBSCRIBED_KEY = "app.subc";

    public static String getPurchasedProduct() {
        return getCachedString(APP_PURCHASED_PRODUCT_KEY, null);
    }

    public static boolean isPurchased() {
        return getCachedBoolean(APP_PURCHASED_KEY, false);
    }

    public static boolean isSubscribed() {
        return getCachedBoolean(APP_SUBSCRIBED_KEY, false);
    }

    public static void setNoPaymentAdvers(final boolean paid) {
        setCachedBoolean(NO_PAYMENT_ADVERS_KEY, paid);
    }

    public static void setPurchased(final boolean purchased) {
        setCachedBoolean(APP_PURCHASED_KEY, purchased);
    }

    public static void setPurchasedProduct(final String purchasedType) {
        setCachedString(APP_PURCHASED_PRODUCT_KEY, purchasedType);
    }

    public static void setSubscribed(final boolean subscription) {
        setCachedBoolean(APP_SUBSCRIBED_KEY, subscription);
    }

}
