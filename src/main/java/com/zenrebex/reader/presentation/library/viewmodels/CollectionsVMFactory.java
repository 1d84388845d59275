package com.zenrebex.reader.presentation.library.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteCollectionAndSubCollectionsUseCase;
import com.zenrebex.reader.domain.library.usecases.GetCollectionsUseCase;
import com.zenrebex.reader.domain.library.usecases.MoveItemsToCollectionUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Each get() builds a new CollectionsViewModel, calling get() on the four fields in declaration
 * order.
 */
@dagger.internal.e_2
@v_2
@w_2
public final class CollectionsVMFactory implements h_2<CollectionsViewModel> {
  private final s_2<AppExecutors> appExecutorsProvider;

  /**
   * Supplies GetCollectionsUseCase. The last field supplies
   * DeleteCollectionAndSubCollectionsUseCase and is the fourth constructor argument.
   */
  private final s_2<GetCollectionsUseCase> getAllCollectionsUCProvider;

  private final s_2<MoveItemsToCollectionUseCase> moveItemsToCollectionUCProvider;

  private final s_2<DeleteCollectionAndSubCollectionsUseCase> deleteCollectionAndSubCollectionsProvider;

  /**
   * Providers are stored as given without null checks; a null one throws only when get() runs.
   */
  public CollectionsVMFactory(s_2<AppExecutors> appExecutorsProvider,
      s_2<GetCollectionsUseCase> getAllCollectionsUCProvider,
      s_2<MoveItemsToCollectionUseCase> moveItemsToCollectionUCProvider,
      s_2<DeleteCollectionAndSubCollectionsUseCase> deleteCollectionAndSubCollectionsProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.getAllCollectionsUCProvider = getAllCollectionsUCProvider;
    this.moveItemsToCollectionUCProvider = moveItemsToCollectionUCProvider;
    this.deleteCollectionAndSubCollectionsProvider = deleteCollectionAndSubCollectionsProvider;
  }

  @Override
  public CollectionsViewModel get() {
    return newInstance(appExecutorsProvider.get(), getAllCollectionsUCProvider.get(), moveItemsToCollectionUCProvider.get(), deleteCollectionAndSubCollectionsProvider.get());
  }

  public static CollectionsVMFactory create(s_2<AppExecutors> appExecutorsProvider,
      s_2<GetCollectionsUseCase> getAllCollectionsUCProvider,
      s_2<MoveItemsToCollectionUseCase> moveItemsToCollectionUCProvider,
      s_2<DeleteCollectionAndSubCollectionsUseCase> deleteCollectionAndSubCollectionsProvider) {
    return new CollectionsVMFactory(appExecutorsProvider, getAllCollectionsUCProvider, moveItemsToCollectionUCProvider, deleteCollectionAndSubCollectionsProvider);
  }

  /**
   * Arguments pass positionally into the CollectionsViewModel constructor: executors, get, move,
   * delete. Keep them in step with that constructor and with get().
   */
  public static CollectionsViewModel newInstance(AppExecutors appExecutors,
      GetCollectionsUseCase getAllCollectionsUC, MoveItemsToCollectionUseCase moveItemsToCollectionUC,
      DeleteCollectionAndSubCollectionsUseCase deleteCollectionAndSubCollections) {
    return new CollectionsViewModel(appExecutors, getAllCollectionsUC, moveItemsToCollectionUC, deleteCollectionAndSubCollections);
  }
}
