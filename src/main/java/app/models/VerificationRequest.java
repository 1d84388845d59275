package app.models;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;

/**
 * A store purchase to confirm with the book service, with the token the confirmation carries.
 */
public class VerificationRequest {

  private final PurchaseDomainModel purchaseDomainModel;

  @Nullable
  private final String packageName;

  public VerificationRequest(PurchaseDomainModel purchaseDomainModel, @Nullable String packageName) {
    this.purchaseDomainModel = purchaseDomainModel;
    this.packageName = packageName;
  }

  public PurchaseDomainModel getPurchaseDomainModel() {
    return purchaseDomainModel;
  }

  @Nullable
  public String getPackageName() {
    return packageName;
  }
}
