/*
 * Supplies SignOutWorker.SignOutWorkerFactory objects to Dagger. Unlike the other factories, get()
 * forwards the AuthApi provider itself rather than a resolved AuthApi. SignOutWorkerFactory's
 * constructor takes a javax.inject.Provider and calls get() on it once.
 */
package com.zenrebex.reader.datasources.signin;

import com.zenrebex.reader.datasources.apis.AuthApi;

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
public final class SignOutWorkerFactoryProvider implements Factory<SignOutWorker.SignOutWorkerFactory> {
  private final Provider<AuthApi> userInfoApiProvider;

  public SignOutWorkerFactoryProvider(Provider<AuthApi> userInfoApiProvider) {
    this.userInfoApiProvider = userInfoApiProvider;
  }

  @Override
  public SignOutWorker.SignOutWorkerFactory get() {
    // The dagger.internal.Provider field is accepted where a javax.inject.Provider is expected
    // because it is a subtype of that interface.
    return newInstance(userInfoApiProvider);
  }

  public static SignOutWorkerFactoryProvider create(
      Provider<AuthApi> userInfoApiProvider) {
    return new SignOutWorkerFactoryProvider(userInfoApiProvider);
  }

  public static SignOutWorker.SignOutWorkerFactory newInstance(
      javax.inject.Provider<AuthApi> userInfoApiProvider) {
    return new SignOutWorker.SignOutWorkerFactory(userInfoApiProvider);
  }
}
