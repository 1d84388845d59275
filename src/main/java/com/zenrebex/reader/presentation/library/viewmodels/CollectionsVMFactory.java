/*
 * Dagger Factory that builds a CollectionsViewModel from four providers: AppExecutors, a
 * GetCollectionsUseCase, a MoveItemsToCollectionUseCase and a
 * DeleteCollectionAndSubCollectionsUseCase. The constructor and create store the providers; get
 * resolves each one per call and forwards the results to newInstance, which calls the
 * CollectionsViewModel constructor in the same order. Scope metadata is empty, so the binding
 * carries no scope here, and each get call yields a new view model.
 */
package com.zenrebex.reader.presentation.library.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteCollectionAndSubCollectionsUseCase;
import com.zenrebex.reader.domain.library.usecases.GetCollectionsUseCase;
import com.zenrebex.reader.domain.library.usecases.MoveItemsToCollectionUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CollectionsVMFactory implements Factory<CollectionsViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The field is typed GetCollectionsUseCase even though its name differs; the type alone decides
   * what Dagger supplies.
   */
  private final Provider<GetCollectionsUseCase> getAllCollectionsUCProvider;

  private final Provider<MoveItemsToCollectionUseCase> moveItemsToCollectionUCProvider;

  private final Provider<DeleteCollectionAndSubCollectionsUseCase> deleteCollectionAndSubCollectionsProvider;

  public CollectionsVMFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<GetCollectionsUseCase> getAllCollectionsUCProvider,
      Provider<MoveItemsToCollectionUseCase> moveItemsToCollectionUCProvider,
      Provider<DeleteCollectionAndSubCollectionsUseCase> deleteCollectionAndSubCollectionsProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.getAllCollectionsUCProvider = getAllCollectionsUCProvider;
    this.moveItemsToCollectionUCProvider = moveItemsToCollectionUCProvider;
    this.deleteCollectionAndSubCollectionsProvider = deleteCollectionAndSubCollectionsProvider;
  }

  @Override
  public CollectionsViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order:
    // executors first and the delete use case last.
    return newInstance(appExecutorsProvider.get(), getAllCollectionsUCProvider.get(), moveItemsToCollectionUCProvider.get(), deleteCollectionAndSubCollectionsProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a factory holding the four given providers.
   */
  public static CollectionsVMFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<GetCollectionsUseCase> getAllCollectionsUCProvider,
      Provider<MoveItemsToCollectionUseCase> moveItemsToCollectionUCProvider,
      Provider<DeleteCollectionAndSubCollectionsUseCase> deleteCollectionAndSubCollectionsProvider) {
    return new CollectionsVMFactory(appExecutorsProvider, getAllCollectionsUCProvider, moveItemsToCollectionUCProvider, deleteCollectionAndSubCollectionsProvider);
  }

  public static CollectionsViewModel newInstance(AppExecutors appExecutors,
      GetCollectionsUseCase getAllCollectionsUC, MoveItemsToCollectionUseCase moveItemsToCollectionUC,
      DeleteCollectionAndSubCollectionsUseCase deleteCollectionAndSubCollections) {
    return new CollectionsViewModel(appExecutors, getAllCollectionsUC, moveItemsToCollectionUC, deleteCollectionAndSubCollections);
  }
}
