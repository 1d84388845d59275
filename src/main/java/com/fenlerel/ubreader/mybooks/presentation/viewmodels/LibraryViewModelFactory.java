/*
 * Supplies LibraryViewModel instances to Dagger by holding one Provider per constructor
 * dependency, ten in all, and resolving every one of them on each get(). create builds the factory
 * from those providers, and newInstance calls the view model's constructor directly with
 * already-resolved values. The ScopeMetadata names a fragment scope, and the factory itself keeps
 * no instance between calls.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteCollectionUseCase;
import com.zenrebex.reader.domain.library.usecases.GetBookInfoUseCase;
import com.zenrebex.reader.domain.library.usecases.GetCollectionsUseCase;
import com.zenrebex.reader.domain.library.usecases.GetLibraryItemsUseCase;
import com.zenrebex.reader.domain.library.usecases.InsertCollectionUseCase;
import com.zenrebex.reader.domain.library.usecases.RefreshRemoteBookInfosForUserUC;
import com.zenrebex.reader.domain.library.usecases.ResetBookStateUseCase;
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.UpdateBookStatusUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.FragmentScope")
public final class LibraryViewModelFactory implements Factory<LibraryViewModel> {
  /**
   * Provider for the executors that LibraryViewModel hands to UCExecutorViewModel through super.
   */
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<GetLibraryItemsUseCase> getAllBookInfosForUserUCProvider;

  private final Provider<SaveBookInfoUC> deleteBookInfoForUserUCProvider;

  /**
   * Provider for the use case that LibraryViewModel runs on every book-opened notice.
   */
  private final Provider<UpdateBookStatusUseCase> notifyBookOpenedUCProvider;

  private final Provider<GetBookInfoUseCase> retrieveBookInfoUCProvider;

  /**
   * Provider for the use case that refreshBooks runs before reloading the list.
   */
  private final Provider<RefreshRemoteBookInfosForUserUC> refreshRemoteBookInfosForUserUCProvider;

  private final Provider<InsertCollectionUseCase> createCollectionUCProvider;

  private final Provider<DeleteCollectionUseCase> updateCollectionUCProvider;

  private final Provider<ResetBookStateUseCase> removeFromRecentReadsUCProvider;

  private final Provider<GetCollectionsUseCase> getAllCollectionsUCProvider;

  /**
   * Only stores the providers; nothing is resolved until get(), so building the factory is cheap
   * and each get() sees what the providers return at that moment.
   */
  public LibraryViewModelFactory(
      Provider<AppExecutors> executorsProvider,
      Provider<GetLibraryItemsUseCase> getAllBookInfosForUserUCProvider,
      Provider<SaveBookInfoUC> deleteBookInfoForUserUCProvider,
      Provider<UpdateBookStatusUseCase> notifyBookOpenedUCProvider,
      Provider<GetBookInfoUseCase> retrieveBookInfoUCProvider,
      Provider<RefreshRemoteBookInfosForUserUC> refreshRemoteBookInfosForUserUCProvider,
      Provider<InsertCollectionUseCase> createCollectionUCProvider,
      Provider<DeleteCollectionUseCase> updateCollectionUCProvider,
      Provider<ResetBookStateUseCase> removeFromRecentReadsUCProvider,
      Provider<GetCollectionsUseCase> getAllCollectionsUCProvider) {
    this.executorsProvider = executorsProvider;
    this.getAllBookInfosForUserUCProvider = getAllBookInfosForUserUCProvider;
    this.deleteBookInfoForUserUCProvider = deleteBookInfoForUserUCProvider;
    this.notifyBookOpenedUCProvider = notifyBookOpenedUCProvider;
    this.retrieveBookInfoUCProvider = retrieveBookInfoUCProvider;
    this.refreshRemoteBookInfosForUserUCProvider = refreshRemoteBookInfosForUserUCProvider;
    this.createCollectionUCProvider = createCollectionUCProvider;
    this.updateCollectionUCProvider = updateCollectionUCProvider;
    this.removeFromRecentReadsUCProvider = removeFromRecentReadsUCProvider;
    this.getAllCollectionsUCProvider = getAllCollectionsUCProvider;
  }

  /**
   * Resolves all ten providers on each call, evaluated left to right in constructor order, and
   * returns a new LibraryViewModel.
   */
  @Override
  public LibraryViewModel get() {
    return newInstance(
        executorsProvider.get(),
        getAllBookInfosForUserUCProvider.get(),
        deleteBookInfoForUserUCProvider.get(),
        notifyBookOpenedUCProvider.get(),
        retrieveBookInfoUCProvider.get(),
        refreshRemoteBookInfosForUserUCProvider.get(),
        createCollectionUCProvider.get(),
        updateCollectionUCProvider.get(),
        removeFromRecentReadsUCProvider.get(),
        getAllCollectionsUCProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same ten providers in the same
   * order.
   */
  public static LibraryViewModelFactory create(
      Provider<AppExecutors> executorsProvider,
      Provider<GetLibraryItemsUseCase> getAllBookInfosForUserUCProvider,
      Provider<SaveBookInfoUC> deleteBookInfoForUserUCProvider,
      Provider<UpdateBookStatusUseCase> notifyBookOpenedUCProvider,
      Provider<GetBookInfoUseCase> retrieveBookInfoUCProvider,
      Provider<RefreshRemoteBookInfosForUserUC> refreshRemoteBookInfosForUserUCProvider,
      Provider<InsertCollectionUseCase> createCollectionUCProvider,
      Provider<DeleteCollectionUseCase> updateCollectionUCProvider,
      Provider<ResetBookStateUseCase> removeFromRecentReadsUCProvider,
      Provider<GetCollectionsUseCase> getAllCollectionsUCProvider) {
    return new LibraryViewModelFactory(
        executorsProvider,
        getAllBookInfosForUserUCProvider,
        deleteBookInfoForUserUCProvider,
        notifyBookOpenedUCProvider,
        retrieveBookInfoUCProvider,
        refreshRemoteBookInfosForUserUCProvider,
        createCollectionUCProvider,
        updateCollectionUCProvider,
        removeFromRecentReadsUCProvider,
        getAllCollectionsUCProvider);
  }

  /**
   * Argument order must follow LibraryViewModel's constructor: AppExecutors,
   * GetLibraryItemsUseCase, SaveBookInfoUC, UpdateBookStatusUseCase, GetBookInfoUseCase,
   * RefreshRemoteBookInfosForUserUC, InsertCollectionUseCase, DeleteCollectionUseCase,
   * ResetBookStateUseCase, GetCollectionsUseCase. Since every type differs, a misordering fails to
   * compile rather than mixing up dependencies.
   */
  public static LibraryViewModel newInstance(
      AppExecutors executors,
      GetLibraryItemsUseCase getAllBookInfosForUserUC,
      SaveBookInfoUC deleteBookInfoForUserUC,
      UpdateBookStatusUseCase notifyBookOpenedUC,
      GetBookInfoUseCase retrieveBookInfoUC,
      RefreshRemoteBookInfosForUserUC refreshRemoteBookInfosForUserUC,
      InsertCollectionUseCase createCollectionUC,
      DeleteCollectionUseCase updateCollectionUC,
      ResetBookStateUseCase removeFromRecentReadsUC,
      GetCollectionsUseCase getAllCollectionsUC) {
    // Always a new instance; the scope annotation on LibraryViewModel has no effect on this direct
    // constructor call.
    return new LibraryViewModel(
        executors,
        getAllBookInfosForUserUC,
        deleteBookInfoForUserUC,
        notifyBookOpenedUC,
        retrieveBookInfoUC,
        refreshRemoteBookInfosForUserUC,
        createCollectionUC,
        updateCollectionUC,
        removeFromRecentReadsUC,
        getAllCollectionsUC);
  }
}
