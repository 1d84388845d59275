/*
 * Supplies StoreUserUC instances for dependency injection from a single UserSessionRepository
 * provider. get reads the provider and calls newInstance, and create only wraps the provider.
 */
package com.zenrebex.reader.domain.signin.usecases;

import signin.UserSessionRepository;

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
public final class StoreUserUCFactory implements Factory<StoreUserUC> {
  private final Provider<UserSessionRepository> userRepositoryProvider;

  public StoreUserUCFactory(Provider<UserSessionRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public StoreUserUC get() {
    // Every call returns a new StoreUserUC. Factories such as SignInUCFactory and
    // SignInSessionUCFactory, which receive a StoreUserUC provider, therefore get a fresh instance
    // for each object they build.
    return newInstance(userRepositoryProvider.get());
  }

  public static StoreUserUCFactory create(Provider<UserSessionRepository> userRepositoryProvider) {
    return new StoreUserUCFactory(userRepositoryProvider);
  }

  public static StoreUserUC newInstance(UserSessionRepository userRepository) {
    return new StoreUserUC(userRepository);
  }
}
