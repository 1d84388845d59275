/*
 * Immutable holder that groups a user, a purchase and an optional message. The values are fixed at
 * construction and exposed through getters.
 */
package app.models;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.signin.models.UserModel;

public class UserPurchaseState {


  private final UserModel user;
  private final PurchaseDomainModel purchase;

  /**
   * Null is allowed here, so callers of getMessage must check for it.
   */
  @Nullable
  private final String message;

  public UserPurchaseState(UserModel user, PurchaseDomainModel purchase, @Nullable String message) {
    this.user = user;
    this.purchase = purchase;
    this.message = message;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  public PurchaseDomainModel getPurchase() {
    return purchase;
  }

  public UserModel getUser() {
    return user;
  }
}
