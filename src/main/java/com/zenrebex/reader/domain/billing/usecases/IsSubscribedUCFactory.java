/*
 * Supplies IsSubscribedUC objects through Dagger's Factory contract. It holds a provider for a
 * PurchaseSource and a provider for a UserSessionRepository. On each get() it resolves both
 * providers and passes the two values to newInstance, which calls the constructor. The static
 * create wraps providers without resolving them, and newInstance builds directly from dependencies
 * that are already in hand.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.PurchaseSource;
import signin.UserSessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IsSubscribedUCFactory implements Factory<IsSubscribedUC> {
  /**
   * Resolved again on every get(), so whether successive use cases share one PurchaseSource
   * depends only on how this provider is scoped.
   */
  private final Provider<PurchaseSource> queryLocalSubscriptionsRepositoryProvider;

  private final Provider<UserSessionRepository> userRepositoryProvider;

  public IsSubscribedUCFactory(
      Provider<PurchaseSource> queryLocalSubscriptionsRepositoryProvider,
      Provider<UserSessionRepository> userRepositoryProvider) {
    this.queryLocalSubscriptionsRepositoryProvider = queryLocalSubscriptionsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public IsSubscribedUC get() {
    // The arguments go in constructor order: the purchase source first, then the session
    // repository.
    return newInstance(queryLocalSubscriptionsRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static IsSubscribedUCFactory create(
      Provider<PurchaseSource> queryLocalSubscriptionsRepositoryProvider,
      Provider<UserSessionRepository> userRepositoryProvider) {
    return new IsSubscribedUCFactory(queryLocalSubscriptionsRepositoryProvider, userRepositoryProvider);
  }

  public static IsSubscribedUC newInstance(
      PurchaseSource queryLocalSubscriptionsRepository, UserSessionRepository userRepository) {
    return new IsSubscribedUC(queryLocalSubscriptionsRepository, userRepository);
  }
}
