/*
 * Holds one product's store listing: title, description, price, trial and introductory offer
 * terms, plus the original JSON. Every value is stored exactly as passed to the constructor and
 * read back through getters. With no setters, nothing changes after construction. Only the regular
 * price amount is numeric (a long in micros); the introductory amount in micros stays a String.
 * toString returns the original JSON instead of listing fields.
 */
package com.fenlerel.ubreader.billing.domain.models;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

import androidx.annotation.NonNull;

public class SkuDetailsDomainModel extends DomainModel {
    private final String mTitle;
    private final String mDescription;
    private final String mFreeTrialPeriod;
    private final String mSubscriptionPeriod;
    private final String mIntroductoryPrice;
    private final String mIntroductoryPriceCycles;
    private final String mIntroductoryPricePeriod;
    /**
     * Not final, but no method reassigns it; like mSku, mType and mPrice, it acts as a constant
     * once constructed.
     */
    private String mOriginalJson;
    private String mSku;
    private String mType;
    private String mPrice;
    /**
     * Price in millionths of the currency unit, so 4.99 is stored as 4990000; read it together
     * with mPriceCurrencyCode.
     */
    private final long mPriceAmountMicros;
    /**
     * Kept as a String, unlike mPriceAmountMicros, so callers must parse it before doing any
     * arithmetic.
     */
    private final String mIntroductoryPriceAmountMicros;
    private final String mPriceCurrencyCode;

    /**
     * Copies each argument straight into its field with no validation or null checks. Most of the
     * fourteen parameters are Strings, so arguments passed in the wrong order still compile.
     */
    public SkuDetailsDomainModel(String title, String description, String freeTrialPeriod,
                                 String subscriptionPeriod, String introductoryPrice,
                                 String introductoryPriceCycles, String introductoryPricePeriod,
                                 String mOriginalJson, String sku, String type, String price,
                                 long priceAmountMicros, String introductoryPriceAmountMicros,
                                 String priceCurrencyCode) {
        mTitle = title;
        mDescription = description;
        mFreeTrialPeriod = freeTrialPeriod;
        mSubscriptionPeriod = subscriptionPeriod;
        mIntroductoryPrice = introductoryPrice;
        mIntroductoryPriceCycles = introductoryPriceCycles;
        mIntroductoryPricePeriod = introductoryPricePeriod;
        this.mOriginalJson = mOriginalJson;
        mSku = sku;
        mType = type;
        mPrice = price;
        mPriceAmountMicros = priceAmountMicros;
        mIntroductoryPriceAmountMicros = introductoryPriceAmountMicros;
        mPriceCurrencyCode = priceCurrencyCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFreeTrialPeriod() {
        return mFreeTrialPeriod;
    }

    public String getIntroductoryPrice() {
        return mIntroductoryPrice;
    }

    public String getIntroductoryPriceAmountMicros() {
        return mIntroductoryPriceAmountMicros;
    }

    public String getIntroductoryPriceCycles() {
        return mIntroductoryPriceCycles;
    }

    public String getIntroductoryPricePeriod() {
        return mIntroductoryPricePeriod;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public String getSku() {
        return mSku;
    }

    public String getSubscriptionPeriod() {
        return mSubscriptionPeriod;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the raw JSON given to the constructor, so logging this object shows the source
     * payload rather than the parsed fields.
     */
    @NonNull
    @Override
    public String toString() {
        return mOriginalJson;
    }
}
