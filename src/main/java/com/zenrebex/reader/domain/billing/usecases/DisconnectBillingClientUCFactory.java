/*
 * Dagger Factory producing DisconnectBillingClientUC from a BillingConnection Provider. It reaches
 * the package-private constructor because it shares that package.
 */
package com.zenrebex.reader.domain.billing.usecases;

import billing.BillingConnection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DisconnectBillingClientUCFactory implements Factory<DisconnectBillingClientUC> {
  private final Provider<BillingConnection> provider;

  public DisconnectBillingClientUCFactory(Provider<BillingConnection> billingConnectionProvider) {
    this.provider = billingConnectionProvider;
  }

  @Override
  public DisconnectBillingClientUC get() {
    // Each call fetches a connection and makes a new use case. Connect and disconnect act on one
    // connection only if the provider hands out the same object both times.
    return newInstance(provider.get());
  }

  public static DisconnectBillingClientUCFactory create(
      Provider<BillingConnection> billingConnectionProvider) {
    return new DisconnectBillingClientUCFactory(billingConnectionProvider);
  }

  public static DisconnectBillingClientUC newInstance(BillingConnection billingConnection) {
    return new DisconnectBillingClientUC(billingConnection);
  }
}
