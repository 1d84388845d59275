/*
 * Supplies SignOutUC instances for dependency injection from a UserSessionRepository provider and
 * a UserAuthService provider. get resolves both in constructor order and passes them to
 * newInstance, and create only stores the providers.
 */
package com.zenrebex.reader.domain.signin.usecases;

import signin.UserAuthService;
import signin.UserSessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope annotation names ActivityScope as metadata. The get method below still builds a new
 * SignOutUC on every call.
 */
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignOutUCFactory implements Factory<SignOutUC> {
  private final Provider<UserSessionRepository> userRepoProvider;

  private final Provider<UserAuthService> accountProvider;

  public SignOutUCFactory(Provider<UserSessionRepository> userRepoProvider,
      Provider<UserAuthService> accountProvider) {
    this.userRepoProvider = userRepoProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public SignOutUC get() {
    // The repository is read first and the auth service second, which matches the SignOutUC
    // constructor.
    return newInstance(userRepoProvider.get(), accountProvider.get());
  }

  public static SignOutUCFactory create(Provider<UserSessionRepository> userRepoProvider,
      Provider<UserAuthService> accountProvider) {
    return new SignOutUCFactory(userRepoProvider, accountProvider);
  }

  public static SignOutUC newInstance(UserSessionRepository userRepo, UserAuthService account) {
    return new SignOutUC(userRepo, account);
  }
}
