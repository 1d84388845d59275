/*
 * Supplies AuthRepositoryImpl objects to Dagger from a LoginCheckAPI provider and an AuthApi
 * provider. get() resolves both and passes them to newInstance in constructor order. No scope is
 * recorded, so each call builds a new repository around whatever client objects the providers
 * return.
 */
package com.zenrebex.reader.datasources.signin;

import com.zenrebex.reader.datasources.apis.AuthApi;
import auth.LoginCheckAPI;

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
    "rawtypes"
})
public final class AuthRepositoryFactory implements Factory<AuthRepositoryImpl> {
  private final Provider<LoginCheckAPI> loginCheckAPIProvider;

  private final Provider<AuthApi> userInfoApiProvider;

  public AuthRepositoryFactory(Provider<LoginCheckAPI> loginCheckAPIProvider,
      Provider<AuthApi> userInfoApiProvider) {
    this.loginCheckAPIProvider = loginCheckAPIProvider;
    this.userInfoApiProvider = userInfoApiProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // The providers are read login client first, then user-info client. That matches the
    // AuthRepositoryImpl constructor's parameter order.
    return newInstance(loginCheckAPIProvider.get(), userInfoApiProvider.get());
  }

  public static AuthRepositoryFactory create(Provider<LoginCheckAPI> loginCheckAPIProvider,
      Provider<AuthApi> userInfoApiProvider) {
    return new AuthRepositoryFactory(loginCheckAPIProvider, userInfoApiProvider);
  }

  public static AuthRepositoryImpl newInstance(LoginCheckAPI loginCheckAPI, AuthApi userInfoApi) {
    return new AuthRepositoryImpl(loginCheckAPI, userInfoApi);
  }
}
