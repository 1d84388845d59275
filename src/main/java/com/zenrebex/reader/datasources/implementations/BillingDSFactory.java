/*
 * Builds PurchaseDSImpl instances for Dagger: get() takes a SubscriptionApi from the stored
 * provider and passes it to newInstance, which calls the PurchaseDSImpl constructor.
 */
package com.zenrebex.reader.datasources.implementations;

import com.zenrebex.reader.datasources.apis.SubscriptionApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingDSFactory implements Factory<PurchaseDSImpl> {
  private final Provider<SubscriptionApi> billingApiProvider;

  public BillingDSFactory(Provider<SubscriptionApi> mBillingApiProvider) {
    this.billingApiProvider = mBillingApiProvider;
  }

  public static BillingDSFactory create(Provider<SubscriptionApi> mBillingApiProvider) {
    return new BillingDSFactory(mBillingApiProvider);
  }

  public static PurchaseDSImpl newInstance(SubscriptionApi billingApi) {
    return new PurchaseDSImpl(billingApi);
  }

  @Override
  public PurchaseDSImpl get() {
    // A new PurchaseDSImpl is created on every call, with a SubscriptionApi fetched from the
    // provider each time.
    return newInstance(billingApiProvider.get());
  }
}
