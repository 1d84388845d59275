/*
 * Builds MyBooksBillingViewModel from eight providers covering billing use cases and the app
 * executors. The constructor and create only keep the providers. Each get call pulls one value
 * from every provider and passes the values to newInstance, which calls the view model constructor
 * in the same order. newInstance can also be called on its own with objects that are already
 * built, without going through providers.
 */
package com.fenlerel.ubreader.billing.presentation;

import com.zenrebex.reader.domain.billing.usecases.AcknowledgePurchaseUC;
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC;
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.QueryBillingUC;
import com.zenrebex.reader.domain.billing.usecases.VerifySubscriptionUC;
import com.zenrebex.reader.domain.gopremium.usecases.ExpiredPremiumUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata records ActivityScope, but this class keeps no instance between calls, so any
 * reuse within an activity comes from how the component wraps the factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
public final class BillingStatusViewModelFactory implements Factory<MyBooksBillingViewModel> {
  private final Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider;

  private final Provider<QueryBillingUC> queryBillingUCProvider;

  private final Provider<AppExecutors> executorsProvider;

  private final Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider;

  private final Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider;

  private final Provider<VerifySubscriptionUC> verifySubscriptionUCProvider;

  private final Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider;

  /**
   * Supplies the ExpiredPremiumUseCase that the view model receives as its last constructor
   * argument.
   */
  private final Provider<ExpiredPremiumUseCase> checkPendingTrialConversionUCProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until get runs.
   * A null provider would only throw at that point.
   */
  public BillingStatusViewModelFactory(Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider,
      Provider<QueryBillingUC> queryBillingUCProvider, Provider<AppExecutors> executorsProvider,
      Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider,
      Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider,
      Provider<VerifySubscriptionUC> verifySubscriptionUCProvider,
      Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider,
      Provider<ExpiredPremiumUseCase> checkPendingTrialConversionUCProvider) {
    this.connectToBillingServicesUCProvider = connectToBillingServicesUCProvider;
    this.queryBillingUCProvider = queryBillingUCProvider;
    this.executorsProvider = executorsProvider;
    this.disconnectFromBillingServicesUCProvider = disconnectFromBillingServicesUCProvider;
    this.connectSubscriptionToAccountUCProvider = connectSubscriptionToAccountUCProvider;
    this.verifySubscriptionUCProvider = verifySubscriptionUCProvider;
    this.acknowledgePurchaseUCProvider = acknowledgePurchaseUCProvider;
    this.checkPendingTrialConversionUCProvider = checkPendingTrialConversionUCProvider;
  }

  /**
   * Calls each provider once per invocation, in constructor-parameter order, and always builds a
   * new view model. Whether those calls return fresh or shared dependencies depends on each
   * dependency's own binding.
   */
  @Override
  public MyBooksBillingViewModel get() {
    return newInstance(connectToBillingServicesUCProvider.get(), queryBillingUCProvider.get(), executorsProvider.get(), disconnectFromBillingServicesUCProvider.get(), connectSubscriptionToAccountUCProvider.get(), verifySubscriptionUCProvider.get(), acknowledgePurchaseUCProvider.get(), checkPendingTrialConversionUCProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers in the same order.
   */
  public static BillingStatusViewModelFactory create(
      Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider,
      Provider<QueryBillingUC> queryBillingUCProvider, Provider<AppExecutors> executorsProvider,
      Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider,
      Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider,
      Provider<VerifySubscriptionUC> verifySubscriptionUCProvider,
      Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider,
      Provider<ExpiredPremiumUseCase> checkPendingTrialConversionUCProvider) {
    return new BillingStatusViewModelFactory(connectToBillingServicesUCProvider, queryBillingUCProvider, executorsProvider, disconnectFromBillingServicesUCProvider, connectSubscriptionToAccountUCProvider, verifySubscriptionUCProvider, acknowledgePurchaseUCProvider, checkPendingTrialConversionUCProvider);
  }

  /**
   * Arguments are passed positionally to MyBooksBillingViewModel's constructor. Because all eight
   * parameter types differ, a reordering on one side without the other shows up as a compile error
   * rather than a silent swap.
   */
  public static MyBooksBillingViewModel newInstance(
      ConnectBillingClientUC connectToBillingServicesUC, QueryBillingUC queryBillingUC,
      AppExecutors executors,
      DisconnectBillingClientUC disconnectFromBillingServicesUC,
      ConnectSubscriptionToAccountUC connectSubscriptionToAccountUC,
      VerifySubscriptionUC verifyPurchaseUC, AcknowledgePurchaseUC acknowledgePurchaseUC,
      ExpiredPremiumUseCase checkPendingTrialConversionUC) {
    return new MyBooksBillingViewModel(connectToBillingServicesUC, queryBillingUC, executors, disconnectFromBillingServicesUC, connectSubscriptionToAccountUC, verifyPurchaseUC, acknowledgePurchaseUC, checkPendingTrialConversionUC);
  }
}
