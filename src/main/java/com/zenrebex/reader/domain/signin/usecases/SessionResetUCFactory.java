/*
 * Despite the factory's name, it builds GetJwtTokenUC instances. It combines a UserAuthService
 * provider with a ClearSessionUseCase provider. get resolves both in constructor order and passes
 * them to newInstance, and create only stores the providers.
 */
package com.zenrebex.reader.domain.signin.usecases;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;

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
public final class SessionResetUCFactory implements Factory<GetJwtTokenUC> {
  private final Provider<UserAuthService> userAccountProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public SessionResetUCFactory(Provider<UserAuthService> mUserAccountProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.userAccountProvider = mUserAccountProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  @Override
  public GetJwtTokenUC get() {
    // Both providers are read on every call, so each GetJwtTokenUC is a new object.
    return newInstance(userAccountProvider.get(), clearSessionUCProvider.get());
  }

  public static SessionResetUCFactory create(Provider<UserAuthService> mUserAccountProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new SessionResetUCFactory(mUserAccountProvider, clearSessionUCProvider);
  }

  // Although it is named like a provider, the first parameter is an already resolved
  // UserAuthService.
  public static GetJwtTokenUC newInstance(UserAuthService mUserAccountProvider,
      ClearSessionUseCase clearSessionUC) {
    return new GetJwtTokenUC(mUserAccountProvider, clearSessionUC);
  }
}
