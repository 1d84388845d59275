/*
 * Dagger Factory producing ConnectBillingClientUC from a BillingConnection Provider. It can call
 * the package-private constructor because it sits in the same package.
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
public final class ConnectBillingClientUCFactory implements Factory<ConnectBillingClientUC> {
  private final Provider<BillingConnection> provider;

  public ConnectBillingClientUCFactory(Provider<BillingConnection> billingConnectionProvider) {
    this.provider = billingConnectionProvider;
  }

  @Override
  public ConnectBillingClientUC get() {
    // Fetches a connection from the provider on every call and builds a new use case around it.
    return newInstance(provider.get());
  }

  public static ConnectBillingClientUCFactory create(
      Provider<BillingConnection> billingConnectionProvider) {
    return new ConnectBillingClientUCFactory(billingConnectionProvider);
  }

  /**
   * Lets code that already holds a BillingConnection build the use case without a Provider.
   */
  public static ConnectBillingClientUC newInstance(BillingConnection billingConnection) {
    return new ConnectBillingClientUC(billingConnection);
  }
}
