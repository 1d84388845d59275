package app.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Ignore;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import android.text.TextUtils;

/**
 * Local database room database entity for Purchase item in cache.
 */
@Entity(
        indices = @Index(value = {"skuDetails", "purchaseToken"}, unique = true),
        tableName = "ActivePurchases")
public class PurchaseEntity {
    // Serves both as the column default and as the value the constructor puts in place of an empty
    // source, so rows written either way agree.
    private static final String DEFAULT_PURCHASE_SOURCE = "undefined";

    // Not final, so the seven-argument constructor can set it after delegating. If it is left at
    // zero, Room assigns a new key on insert.
    @PrimaryKey(autoGenerate = true)
    private long id;

    private final String skuDetails;
    private final String purchaseToken;

    private final boolean isVerificationRequestPassed;
    private final boolean isPurchaseVerified;

    @NonNull
    @ColumnInfo(defaultValue = DEFAULT_PURCHASE_SOURCE)
    private final String purchaseSource;
    private boolean isAcknowledged;

    // Room skips this constructor because of @Ignore and builds rows with the one that takes an
    // id.
    @Ignore
    public PurchaseEntity(String skuDetails, String purchaseToken, boolean isVerificationRequestPassed, boolean isPurchaseVerified, @NonNull String purchaseSource, boolean isAcknowledged) {
        this.skuDetails = skuDetails;
        this.purchaseToken = purchaseToken;
        this.isVerificationRequestPassed = isVerificationRequestPassed;
        this.isPurchaseVerified = isPurchaseVerified;
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so either one
        // becomes the default source.
        if (TextUtils.isEmpty(purchaseSource)) {
            this.purchaseSource = DEFAULT_PURCHASE_SOURCE;
        } else {
            this.purchaseSource = purchaseSource;
        }
        this.isAcknowledged = isAcknowledged;
    }

    public PurchaseEntity(long id, String skuDetails, String purchaseToken, boolean isVerificationRequestPassed, boolean isPurchaseVerified, @NonNull String purchaseSource, boolean isAcknowledged) {
        this(skuDetails, purchaseToken, isVerificationRequestPassed, isPurchaseVerified, purchaseSource, isAcknowledged);
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getPurchaseSource() {
        return purchaseSource;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSkuDetails() {
        return skuDetails;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PurchaseEntity purchaseEntity = (PurchaseEntity) o;

        return skuDetails.equals(purchaseEntity.skuDetails) && purchaseToken.equals(purchaseEntity.purchaseToken);
    }

    public boolean isPurchaseVerified() {
        return isPurchaseVerified;
    }

    public boolean isVerificationRequestPassed() {
        return isVerificationRequestPassed;
    }

    public void setAcknowledged(boolean acknowledged) {
        isAcknowledged = acknowledged;
    }

    // skuDetails and purchaseToken must both be non-null here and in equals. Multiplying their
    // hashes keeps equal entities on equal hashes.
    @Override
    public int hashCode() {
        return skuDetails.hashCode() * purchaseToken.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseDSEntity{" +
               "\n\tskuDetails='" + skuDetails + '\'' +
               "\n\t purchaseToken='" + purchaseToken + '\'' +
               "\n\t isVerificationRequestPassed=" + isVerificationRequestPassed +
               "\n\t isPurchaseVerified=" + isPurchaseVerified +
               "\n\t purchaseSource='" + purchaseSource + '\'' +
               "\n\t isAcknowledged='" + isAcknowledged + '\'' +
               '}';
    }
}
