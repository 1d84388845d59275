/*
 * Builds BookPurchaseViewModel from eight providers: the executors, connecting and disconnecting
 * billing, SKU detail queries, purchase launch, purchase consumption, book purchase confirmation
 * and adding the book. The constructor and create only keep the providers. get resolves all of
 * them and forwards the results to newInstance, which calls the view model constructor in that
 * same order.
 */
package com.fenlerel.ubreader.billing.presentation;

import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC;
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.ConsumePurchaseUC;
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.PurchaseUC;
import com.zenrebex.reader.domain.billing.usecases.QuerySkuDetailsUC;
import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata marks this binding as unscoped. Unless the component adds caching,
 * every get yields a new BookPurchaseViewModel.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PurchaseViewModelFactory implements Factory<BookPurchaseViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider;

  private final Provider<QuerySkuDetailsUC> querySkuDetailsUCProvider;

  /**
   * Supplies the PurchaseUC that the view model receives in its launchBillingFlowUC position.
   */
  private final Provider<PurchaseUC> launchBillingFlowUCProvider;

  /**
   * Supplies the AddBookUC that the view model receives in its storeBookInfoUC position.
   */
  private final Provider<AddBookUC> storeBookInfoUCProvider;

  private final Provider<ConsumePurchaseUC> consumePurchaseUCProvider;

  /**
   * Supplies the ConfirmBookPurchaseUC that the view model receives in its buyBookOnServerUC
   * position.
   */
  private final Provider<ConfirmBookPurchaseUC> buyBookOnServerUCProvider;

  private final Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider;

  /**
   * Only stores the providers. Nothing is resolved until get, so building the factory succeeds
   * even when a dependency would later fail to build.
   */
  public PurchaseViewModelFactory(Provider<AppExecutors> executorsProvider,
      Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider,
      Provider<QuerySkuDetailsUC> querySkuDetailsUCProvider,
      Provider<PurchaseUC> launchBillingFlowUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider, Provider<ConsumePurchaseUC> consumePurchaseUCProvider,
      Provider<ConfirmBookPurchaseUC> buyBookOnServerUCProvider,
      Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider) {
    this.executorsProvider = executorsProvider;
    this.connectToBillingServicesUCProvider = connectToBillingServicesUCProvider;
    this.querySkuDetailsUCProvider = querySkuDetailsUCProvider;
    this.launchBillingFlowUCProvider = launchBillingFlowUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
    this.consumePurchaseUCProvider = consumePurchaseUCProvider;
    this.buyBookOnServerUCProvider = buyBookOnServerUCProvider;
    this.disconnectFromBillingServicesUCProvider = disconnectFromBillingServicesUCProvider;
  }

  /**
   * Resolves all eight providers on every call, in constructor order, before the view model
   * exists.
   */
  @Override
  public BookPurchaseViewModel get() {
    return newInstance(executorsProvider.get(), connectToBillingServicesUCProvider.get(), querySkuDetailsUCProvider.get(), launchBillingFlowUCProvider.get(), storeBookInfoUCProvider.get(), consumePurchaseUCProvider.get(), buyBookOnServerUCProvider.get(), disconnectFromBillingServicesUCProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the providers in the same order.
   */
  public static PurchaseViewModelFactory create(Provider<AppExecutors> executorsProvider,
      Provider<ConnectBillingClientUC> connectToBillingServicesUCProvider,
      Provider<QuerySkuDetailsUC> querySkuDetailsUCProvider,
      Provider<PurchaseUC> launchBillingFlowUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider, Provider<ConsumePurchaseUC> consumePurchaseUCProvider,
      Provider<ConfirmBookPurchaseUC> buyBookOnServerUCProvider,
      Provider<DisconnectBillingClientUC> disconnectFromBillingServicesUCProvider) {
    return new PurchaseViewModelFactory(executorsProvider, connectToBillingServicesUCProvider, querySkuDetailsUCProvider, launchBillingFlowUCProvider, storeBookInfoUCProvider, consumePurchaseUCProvider, buyBookOnServerUCProvider, disconnectFromBillingServicesUCProvider);
  }

  /**
   * Passes the arguments positionally. Each parameter type is distinct, so an order that does not
   * match BookPurchaseViewModel's constructor fails to compile.
   */
  public static BookPurchaseViewModel newInstance(AppExecutors executors,
      ConnectBillingClientUC connectToBillingServicesUC,
      QuerySkuDetailsUC querySkuDetailsUC, PurchaseUC launchBillingFlowUC, AddBookUC storeBookInfoUC,
      ConsumePurchaseUC consumePurchaseUC, ConfirmBookPurchaseUC buyBookOnServerUC,
      DisconnectBillingClientUC disconnectFromBillingServicesUC) {
    return new BookPurchaseViewModel(executors, connectToBillingServicesUC, querySkuDetailsUC, launchBillingFlowUC, storeBookInfoUC, consumePurchaseUC, buyBookOnServerUC, disconnectFromBillingServicesUC);
  }
}
