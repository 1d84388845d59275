/*
 * Supplies LogAbTestUC instances for dependency injection. It wires together a
 * ClearSessionUseCase, a UserAuthService, an ObserveUserUseCase and an AppConfig. get resolves the
 * four providers and passes their results to newInstance, which calls the LogAbTestUC constructor
 * in that same order. create only wraps the providers, so nothing is resolved until get runs.
 */
package com.zenrebex.reader.domain.signin.usecases;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import com.zenrebex.reader.domain.library.usecases.ObserveUserUseCase;

import signin.UserAuthService;

import app.callbacks.AppConfig;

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
public final class LogAbTestUCFactory implements Factory<LogAbTestUC> {
  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  // Despite its name, this provider returns the UserAuthService, not a user object. It becomes the
  // second LogAbTestUC argument.
  private final Provider<UserAuthService> userProvider;

  private final Provider<ObserveUserUseCase> loggedUserUCProvider;

  // Returns the AppConfig that LogAbTestUC receives last, under the parameter name remoteConfig.
  private final Provider<AppConfig> remoteConfigProvider;

  public LogAbTestUCFactory(Provider<ClearSessionUseCase> clearSessionUCProvider,
      Provider<UserAuthService> userProvider, Provider<ObserveUserUseCase> loggedUserUCProvider,
      Provider<AppConfig> remoteConfigProvider) {
    this.clearSessionUCProvider = clearSessionUCProvider;
    this.userProvider = userProvider;
    this.loggedUserUCProvider = loggedUserUCProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public LogAbTestUC get() {
    // The providers are read left to right on every call, so each get produces a separate
    // LogAbTestUC.
    return newInstance(clearSessionUCProvider.get(), userProvider.get(), loggedUserUCProvider.get(), remoteConfigProvider.get());
  }

  public static LogAbTestUCFactory create(Provider<ClearSessionUseCase> clearSessionUCProvider,
      Provider<UserAuthService> userProvider, Provider<ObserveUserUseCase> loggedUserUCProvider,
      Provider<AppConfig> remoteConfigProvider) {
    return new LogAbTestUCFactory(clearSessionUCProvider, userProvider, loggedUserUCProvider, remoteConfigProvider);
  }

  public static LogAbTestUC newInstance(ClearSessionUseCase clearSessionUC, UserAuthService user,
      ObserveUserUseCase loggedUserUC, AppConfig remoteConfig) {
    return new LogAbTestUC(clearSessionUC, user, loggedUserUC, remoteConfig);
  }
}
