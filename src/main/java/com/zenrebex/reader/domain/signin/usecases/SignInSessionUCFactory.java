/*
 * Despite the factory's name, it builds UpdateUserUC instances. It combines a UserAuthService, a
 * StoreUserUC and a ClearSessionUseCase, each from its own provider. get resolves the three
 * providers in constructor order and passes them to newInstance. create only wraps them.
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
public final class SignInSessionUCFactory implements Factory<UpdateUserUC> {
  private final Provider<UserAuthService> userAccountProvider;

  // StoreUserUC comes from another injected provider. When that provider is StoreUserUCFactory, as
  // defined in this package, each read returns a new StoreUserUC.
  private final Provider<StoreUserUC> storeUserUCProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public SignInSessionUCFactory(Provider<UserAuthService> mUserAccountProvider,
      Provider<StoreUserUC> mStoreUserUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.userAccountProvider = mUserAccountProvider;
    this.storeUserUCProvider = mStoreUserUCProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  @Override
  public UpdateUserUC get() {
    // Every call reads all three providers and builds a separate UpdateUserUC.
    return newInstance(userAccountProvider.get(), storeUserUCProvider.get(), clearSessionUCProvider.get());
  }

  public static SignInSessionUCFactory create(Provider<UserAuthService> mUserAccountProvider,
      Provider<StoreUserUC> mStoreUserUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new SignInSessionUCFactory(mUserAccountProvider, mStoreUserUCProvider, clearSessionUCProvider);
  }

  // The parameter named mUserAccountProvider is already a UserAuthService instance, not a
  // provider.
  public static UpdateUserUC newInstance(UserAuthService mUserAccountProvider,
      StoreUserUC mStoreUserUC, ClearSessionUseCase clearSessionUC) {
    return new UpdateUserUC(mUserAccountProvider, mStoreUserUC, clearSessionUC);
  }
}
