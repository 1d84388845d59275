package app.models;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.signin.models.UserModel;

/**
 * The signed-in user whose stored subscriptions are to be linked to the account, with the message
 * the link request carries.
 */
public class CheckSubscriptionRequest {

  @Nullable
  private final String message;
  private final UserModel user;

  public CheckSubscriptionRequest(@Nullable String message, UserModel user) {
    this.message = message;
    this.user = user;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  public UserModel getUser() {
    return user;
  }
}
