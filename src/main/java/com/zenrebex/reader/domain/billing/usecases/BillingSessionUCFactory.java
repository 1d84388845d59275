/*
 * Builds ConfirmBookPurchaseUC objects from three dependencies: a BookRepository, a
 * ClearSessionUseCase and an AddBookUC, each drawn from its own Provider. The constructor and
 * create only store the providers, and nothing is fetched until get() runs. get() and newInstance
 * share one construction path, where the argument order must match the ConfirmBookPurchaseUC
 * constructor.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import com.zenrebex.reader.domain.library.usecases.AddBookUC;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingSessionUCFactory implements Factory<ConfirmBookPurchaseUC> {
  /**
   * Supplies the BookRepository that is passed as the first ConfirmBookPurchaseUC argument.
   */
  private final Provider<BookRepository> sessionProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  private final Provider<AddBookUC> storeBookInfoUCProvider;

  public BillingSessionUCFactory(Provider<BookRepository> sessionProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    this.sessionProvider = sessionProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
  }

  @Override
  public ConfirmBookPurchaseUC get() {
    // Java evaluates the arguments left to right, so the providers run in the order repository,
    // session clearer, book adder. If any provider throws, nothing is constructed and the
    // exception propagates.
    return newInstance(sessionProvider.get(), clearSessionUCProvider.get(), storeBookInfoUCProvider.get());
  }

  public static BillingSessionUCFactory create(Provider<BookRepository> sessionProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    return new BillingSessionUCFactory(sessionProvider, clearSessionUCProvider, storeBookInfoUCProvider);
  }

  public static ConfirmBookPurchaseUC newInstance(BookRepository sessionProvider,
      ClearSessionUseCase clearSessionUC, AddBookUC storeBookInfoUC) {
    return new ConfirmBookPurchaseUC(sessionProvider, clearSessionUC, storeBookInfoUC);
  }
}
