package account;

/**
 * A subscription trial kept in the settings: the product, its period, when the trial ends, the
 * purchase token and the price. Stored through UserPreferences.setAccount and cleared once the
 * trial has ended.
 */
public final class Profile {

    private final String sku;
    private final String subscriptionPeriod;
    private final long expiryTime;
    private final String purchaseToken;
    private final long priceMicros;
    private final String priceCurrency;

    public Profile(String sku, String subscriptionPeriod, long expiryTime, String purchaseToken,
                   long priceMicros, String priceCurrency) {
        this.sku = sku;
        this.subscriptionPeriod = subscriptionPeriod;
        this.expiryTime = expiryTime;
        this.purchaseToken = purchaseToken;
        this.priceMicros = priceMicros;
        this.priceCurrency = priceCurrency;
    }

    public String getSku() {
        return sku;
    }

    /** The product id, as the analytics report names it; the same value as getSku. */
    public String getSkuValue() {
        return sku;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    /** Epoch milliseconds at which the trial ends. */
    public long getExpiryTime() {
        return expiryTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }
}
