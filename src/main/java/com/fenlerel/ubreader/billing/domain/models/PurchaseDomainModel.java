/*
 * Holds one purchase. The SKU and purchase token are fixed when the object is built. Two mutable
 * flags record whether the purchase is verified and whether the verification request passed.
 * Because the flags have setters, the same instance can be updated in place as verification goes
 * on, and anyone holding a reference sees the change.
 */
package com.fenlerel.ubreader.billing.domain.models;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

public class PurchaseDomainModel extends DomainModel {
    private final String mSku;
    private final String mPurchaseToken;
    /**
     * Independent of isVerificationRequestPassed; the model enforces no relation between the two
     * flags, so any of the four combinations can be stored.
     */
    private boolean isPurchaseVerified;
    private boolean isVerificationRequestPassed;

    public PurchaseDomainModel(String sku,
                               String purchaseToken,
                               boolean isPurchaseVerified,
                               boolean isVerificationRequestPassed) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
        this.isPurchaseVerified = isPurchaseVerified;
        this.isVerificationRequestPassed = isVerificationRequestPassed;
    }

    public void setPurchaseVerified(boolean purchaseVerified) {
        isPurchaseVerified = purchaseVerified;
    }

    public void setVerificationRequestPassed(boolean verificationRequestPassed) {
        isVerificationRequestPassed = verificationRequestPassed;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public boolean isPurchaseVerified() {
        return isPurchaseVerified;
    }

    public boolean isVerificationRequestPassed() {
        return isVerificationRequestPassed;
    }

    @Override
    public String toString() {
        // Builds a multi-line, tab-indented dump of every field, including the raw purchase token.
        return "PurchaseDomainModel{" +
                "\n\tmSku='" + mSku + '\'' +
                "\n\t mPurchaseToken='" + mPurchaseToken + '\'' +
                "\n\t isPurchaseVerified=" + isPurchaseVerified +
                "\n\t isVerificationRequestPassed=" + isVerificationRequestPassed +
                '}';
    }
}
