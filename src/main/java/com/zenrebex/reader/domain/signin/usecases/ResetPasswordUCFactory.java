/*
 * Supplies ResetPasswordUC instances for dependency injection from a single UserAuthService
 * provider. get reads the provider and calls newInstance, and create only wraps the provider.
 */
package com.zenrebex.reader.domain.signin.usecases;

import signin.UserAuthService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResetPasswordUCFactory implements Factory<ResetPasswordUC> {
  private final Provider<UserAuthService> userAccountProvider;

  public ResetPasswordUCFactory(Provider<UserAuthService> userAccountProvider) {
    this.userAccountProvider = userAccountProvider;
  }

  @Override
  public ResetPasswordUC get() {
    // Every call returns a new ResetPasswordUC. Whether the UserAuthService is shared depends on
    // how its provider is bound.
    return newInstance(userAccountProvider.get());
  }

  public static ResetPasswordUCFactory create(Provider<UserAuthService> userAccountProvider) {
    return new ResetPasswordUCFactory(userAccountProvider);
  }

  public static ResetPasswordUC newInstance(UserAuthService userAccount) {
    return new ResetPasswordUC(userAccount);
  }
}
