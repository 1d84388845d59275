/*
 * Builds SubscribeViewModel from fifteen providers. They cover billing connection and
 * disconnection, SKU detail queries, purchase launch, subscription verification and linking to the
 * account, subscription storage, the executors, two analytics use cases, the go-premium type,
 * three subscription IAP lookups and go-premium event logging. The constructor and create only
 * keep the providers. get resolves every one in constructor order and hands the results to
 * newInstance, which calls the SubscribeViewModel constructor. newInstance can also be used alone
 * with objects that are already built.
 */
package com.fenlerel.ubreader.billing.presentation;

import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC;
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.GetGoPremiumTypeUC;
import com.zenrebex.reader.domain.billing.usecases.GetMonthlyOnlySubscriptionIapUC;
import com.zenrebex.reader.domain.billing.usecases.GetMonthlySubscriptionIapUC;
import com.zenrebex.reader.domain.billing.usecases.GetYearlySubscriptionIapUC;
import com.zenrebex.reader.domain.billing.usecases.PurchaseUC;
import com.zenrebex.reader.domain.billing.usecases.QuerySkuDetailsUC;
import com.zenrebex.reader.domain.billing.usecases.StoreSubscriptionsUC;
import com.zenrebex.reader.domain.billing.usecases.VerifySubscriptionUC;
import com.zenrebex.reader.domain.gopremium.usecases.LogGoPremiumEventUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.fenlerel.ubreader.upload.usecase.AnalyticsFlushUseCase;
import com.fenlerel.ubreader.upload.usecase.AnalyticsStartingPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * ActivityScope in the metadata only describes the binding. This class stores nothing between get
 * calls, so any one-per-activity reuse comes from how the component wraps it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
public final class SubscribeViewModelFactory implements Factory<SubscribeViewModel> {
  /**
   * The connect and disconnect providers are both held here. Because get resolves them together,
   * the view model always receives both use cases at construction.
   */
  private final Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider;

  private final Provider<QuerySkuDetailsUC> querySkuDetailsUCProvider;

  /**
   * Supplies the PurchaseUC that the view model receives in its launchBillingFlowUC position.
   */
  private final Provider<PurchaseUC> launchBillingFlowUCProvider;

  private final Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider;

  private final Provider<VerifySubscriptionUC> verifySubscriptionUCProvider;

  private final Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider;

  /**
   * AppExecutors sits seventh in every parameter list, between the account-linking use case and
   * subscription storage. Keep that position in all four lists when editing.
   */
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider;

  /**
   * Supplies the AnalyticsStartingPointUseCase passed in the sendGoPremiumSuccessFBAEventUC
   * position.
   */
  private final Provider<AnalyticsStartingPointUseCase> sendGoPremiumSuccessFBAEventUCProvider;

  /**
   * Supplies the AnalyticsFlushUseCase passed in the sendGoPremiumOfflineFBAEventUC position.
   */
  private final Provider<AnalyticsFlushUseCase> sendGoPremiumOfflineFBAEventUCProvider;

  private final Provider<GetGoPremiumTypeUC> getGoPremiumTypeUCProvider;

  /**
   * The monthly, monthly-only and yearly IAP providers have distinct types. They cannot be swapped
   * by accident in the calls below without a compile error.
   */
  private final Provider<GetMonthlySubscriptionIapUC> getMonthlySubscriptionIapUCProvider;

  private final Provider<GetMonthlyOnlySubscriptionIapUC> getMonthlyOnlySubscriptionIapUCProvider;

  private final Provider<GetYearlySubscriptionIapUC> getYearlySubscriptionIapUCProvider;

  /**
   * Last in every parameter list. A new dependency added after it must also be appended at the end
   * of get, create and newInstance.
   */
  private final Provider<LogGoPremiumEventUC> logGoPremiumEventUCProvider;

  /**
   * Stores the fifteen providers without calling any of them. A provider that is null or cannot
   * build its value only fails when get runs.
   */
  public SubscribeViewModelFactory(Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider,
      Provider<QuerySkuDetailsUC> querySkuDetailsUCProvider,
      Provider<PurchaseUC> launchBillingFlowUCProvider,
      Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider,
      Provider<VerifySubscriptionUC> verifySubscriptionUCProvider,
      Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider,
      Provider<AppExecutors> executorsProvider, Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider,
      Provider<AnalyticsStartingPointUseCase> sendGoPremiumSuccessFBAEventUCProvider,
      Provider<AnalyticsFlushUseCase> sendGoPremiumOfflineFBAEventUCProvider,
      Provider<GetGoPremiumTypeUC> getGoPremiumTypeUCProvider,
      Provider<GetMonthlySubscriptionIapUC> getMonthlySubscriptionIapUCProvider,
      Provider<GetMonthlyOnlySubscriptionIapUC> getMonthlyOnlySubscriptionIapUCProvider,
      Provider<GetYearlySubscriptionIapUC> getYearlySubscriptionIapUCProvider,
      Provider<LogGoPremiumEventUC> logGoPremiumEventUCProvider) {
    this.connectToBillingServicesUCProvider = connectToBillingServicesUCProvider;
    this.querySkuDetailsUCProvider = querySkuDetailsUCProvider;
    this.launchBillingFlowUCProvider = launchBillingFlowUCProvider;
    this.disconnectFromBillingServicesUCProvider = disconnectFromBillingServicesUCProvider;
    this.verifySubscriptionUCProvider = verifySubscriptionUCProvider;
    this.connectSubscriptionToAccountUCProvider = connectSubscriptionToAccountUCProvider;
    this.executorsProvider = executorsProvider;
    this.storeSubscriptionsUCProvider = storeSubscriptionsUCProvider;
    this.sendGoPremiumSuccessFBAEventUCProvider = sendGoPremiumSuccessFBAEventUCProvider;
    this.sendGoPremiumOfflineFBAEventUCProvider = sendGoPremiumOfflineFBAEventUCProvider;
    this.getGoPremiumTypeUCProvider = getGoPremiumTypeUCProvider;
    this.getMonthlySubscriptionIapUCProvider = getMonthlySubscriptionIapUCProvider;
    this.getMonthlyOnlySubscriptionIapUCProvider = getMonthlyOnlySubscriptionIapUCProvider;
    this.getYearlySubscriptionIapUCProvider = getYearlySubscriptionIapUCProvider;
    this.logGoPremiumEventUCProvider = logGoPremiumEventUCProvider;
  }

  /**
   * Each call resolves all fifteen providers in order and builds a fresh SubscribeViewModel.
   * Whether a dependency is shared depends on that dependency's own binding, not on this method.
   */
  @Override
  public SubscribeViewModel get() {
    return newInstance(connectToBillingServicesUCProvider.get(), querySkuDetailsUCProvider.get(), launchBillingFlowUCProvider.get(), disconnectFromBillingServicesUCProvider.get(), verifySubscriptionUCProvider.get(), connectSubscriptionToAccountUCProvider.get(), executorsProvider.get(), storeSubscriptionsUCProvider.get(), sendGoPremiumSuccessFBAEventUCProvider.get(), sendGoPremiumOfflineFBAEventUCProvider.get(), getGoPremiumTypeUCProvider.get(), getMonthlySubscriptionIapUCProvider.get(), getMonthlyOnlySubscriptionIapUCProvider.get(), getYearlySubscriptionIapUCProvider.get(), logGoPremiumEventUCProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the fifteen providers in the same order.
   */
  public static SubscribeViewModelFactory create(
      Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider,
      Provider<QuerySkuDetailsUC> querySkuDetailsUCProvider,
      Provider<PurchaseUC> launchBillingFlowUCProvider,
      Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider,
      Provider<VerifySubscriptionUC> verifySubscriptionUCProvider,
      Provider<ConnectSubscriptionToAccountUC> connectSubscriptionToAccountUCProvider,
      Provider<AppExecutors> executorsProvider, Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider,
      Provider<AnalyticsStartingPointUseCase> sendGoPremiumSuccessFBAEventUCProvider,
      Provider<AnalyticsFlushUseCase> sendGoPremiumOfflineFBAEventUCProvider,
      Provider<GetGoPremiumTypeUC> getGoPremiumTypeUCProvider,
      Provider<GetMonthlySubscriptionIapUC> getMonthlySubscriptionIapUCProvider,
      Provider<GetMonthlyOnlySubscriptionIapUC> getMonthlyOnlySubscriptionIapUCProvider,
      Provider<GetYearlySubscriptionIapUC> getYearlySubscriptionIapUCProvider,
      Provider<LogGoPremiumEventUC> logGoPremiumEventUCProvider) {
    return new SubscribeViewModelFactory(connectToBillingServicesUCProvider, querySkuDetailsUCProvider, launchBillingFlowUCProvider, disconnectFromBillingServicesUCProvider, verifySubscriptionUCProvider, connectSubscriptionToAccountUCProvider, executorsProvider, storeSubscriptionsUCProvider, sendGoPremiumSuccessFBAEventUCProvider, sendGoPremiumOfflineFBAEventUCProvider, getGoPremiumTypeUCProvider, getMonthlySubscriptionIapUCProvider, getMonthlyOnlySubscriptionIapUCProvider, getYearlySubscriptionIapUCProvider, logGoPremiumEventUCProvider);
  }

  /**
   * Arguments go positionally to SubscribeViewModel's constructor. Every parameter type differs,
   * so an order that does not match the constructor is a compile error. Adding a dependency means
   * extending the fields, the constructor, create, get and this method together.
   */
  public static SubscribeViewModel newInstance(
      ConnectBillingClientUC connectToBillingServicesUC, QuerySkuDetailsUC querySkuDetailsUC,
      PurchaseUC launchBillingFlowUC,
      DisconnectBillingClientUC disconnectFromBillingServicesUC,
      VerifySubscriptionUC verifySubscriptionUC,
      ConnectSubscriptionToAccountUC connectSubscriptionToAccountUC, AppExecutors executors,
      StoreSubscriptionsUC storeSubscriptionsUC,
      AnalyticsStartingPointUseCase sendGoPremiumSuccessFBAEventUC,
      AnalyticsFlushUseCase sendGoPremiumOfflineFBAEventUC,
      GetGoPremiumTypeUC getGoPremiumTypeUC,
      GetMonthlySubscriptionIapUC getMonthlySubscriptionIapUC,
      GetMonthlyOnlySubscriptionIapUC getMonthlyOnlySubscriptionIapUC,
      GetYearlySubscriptionIapUC getYearlySubscriptionIapUC,
      LogGoPremiumEventUC logGoPremiumEventUC) {
    return new SubscribeViewModel(connectToBillingServicesUC, querySkuDetailsUC, launchBillingFlowUC, disconnectFromBillingServicesUC, verifySubscriptionUC, connectSubscriptionToAccountUC, executors, storeSubscriptionsUC, sendGoPremiumSuccessFBAEventUC, sendGoPremiumOfflineFBAEventUC, getGoPremiumTypeUC, getMonthlySubscriptionIapUC, getMonthlyOnlySubscriptionIapUC, getYearlySubscriptionIapUC, logGoPremiumEventUC);
  }
}
