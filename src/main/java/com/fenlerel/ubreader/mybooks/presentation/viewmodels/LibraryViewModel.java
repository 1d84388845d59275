/*
 * Backs the library screen by turning book-list, delete, book-opened and refresh requests into
 * use-case runs. It publishes the book list as a UCResultWrapper of LibraryItemSelection through
 * one MediatorLiveData. loadBooks and deleteBook only set trigger LiveData values; the mediator,
 * wired in the constructor, forwards them to observeQuery and deleteBookInfo. observeQuery
 * attaches a LibraryItemsObserver that writes the result back into the mediator. refreshBooks runs
 * the remote refresh first and then feeds a query into the same path, while the collection and
 * single-book methods return or observe their use-case LiveData directly.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.models.SearchQuery;
import com.zenrebex.reader.domain.library.usecases.DeleteBookInfoRequest;
import com.zenrebex.reader.domain.library.usecases.DeleteCollectionUseCase;
import com.zenrebex.reader.domain.library.usecases.GetBookInfoUseCase;
import com.zenrebex.reader.domain.library.usecases.GetCollectionsUseCase;
import com.zenrebex.reader.domain.library.usecases.GetLibraryItemsUseCase;
import com.zenrebex.reader.domain.library.usecases.InsertCollectionUseCase;
import com.zenrebex.reader.domain.library.usecases.LibraryBookInfoRequest;
import com.zenrebex.reader.domain.library.usecases.RefreshRemoteBookInfosForUserUC;
import com.zenrebex.reader.domain.library.usecases.ResetBookStateUseCase;
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.UpdateBookStatusUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import app.di.scope.FragmentScope;

import app.book.request.BookInfoUserIdRequest;
import app.book.request.BookSessionRequest;

import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection;
import com.fenlerel.ubreader.launcher.fragment.SortOrderPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

@FragmentScope
public class LibraryViewModel extends UCExecutorViewModel {
    private final GetLibraryItemsUseCase getAllBookInfosUseCase;
    private final SaveBookInfoUC deleteBookInfoUseCase;
    private final UpdateBookStatusUseCase notifyBookOpenedUseCase;
    private final GetBookInfoUseCase retrieveBookInfoUseCase;
    private final RefreshRemoteBookInfosForUserUC refreshRemoteBookInfosUseCase;
    private final InsertCollectionUseCase createCollectionUseCase;
    private final DeleteCollectionUseCase updateCollectionUseCase;
    private final GetCollectionsUseCase getAllCollectionsUseCase;
    private final ResetBookStateUseCase removeFromRecentReadsUseCase;
    /**
     * Trigger for a new book-list run; each value set here reaches observeQuery through the
     * mediator.
     */
    private final MutableLiveData<LibraryBookInfoRequest> queryLiveData = new MutableLiveData<>();
    /**
     * Trigger for deletes; deleteBookInfo discards the run's result, so it is not published
     * anywhere.
     */
    private final MutableLiveData<DeleteBookInfoRequest> deleteRequestLiveData = new MutableLiveData<>();
    private final MutableLiveData<BookSessionRequest> notifyBookOpenedLiveData = new MutableLiveData<>();
    /**
     * Single output for the book list, written by LibraryItemsObserver and read through
     * getLibraryItems.
     */
    private final MediatorLiveData<UCResultWrapper<List<LibraryItemSelection>>> libraryItemsLiveData;

    @Inject
    public LibraryViewModel(AppExecutors executors,
                            GetLibraryItemsUseCase getAllBookInfosForUserUC,
                            SaveBookInfoUC deleteBookInfoForUserUC,
                            UpdateBookStatusUseCase notifyBookOpenedUC,
                            GetBookInfoUseCase retrieveBookInfoUC,
                            RefreshRemoteBookInfosForUserUC refreshRemoteBookInfosForUserUC,
                            InsertCollectionUseCase createCollectionUC,
                            DeleteCollectionUseCase updateCollectionUC, ResetBookStateUseCase removeFromRecentReadsUC,
                            GetCollectionsUseCase getAllCollectionsUC) {
        super(executors);
        getAllBookInfosUseCase = getAllBookInfosForUserUC;
        deleteBookInfoUseCase = deleteBookInfoForUserUC;
        notifyBookOpenedUseCase = notifyBookOpenedUC;
        retrieveBookInfoUseCase = retrieveBookInfoUC;
        refreshRemoteBookInfosUseCase = refreshRemoteBookInfosForUserUC;
        createCollectionUseCase = createCollectionUC;
        updateCollectionUseCase = updateCollectionUC;
        removeFromRecentReadsUseCase = removeFromRecentReadsUC;
        getAllCollectionsUseCase = getAllCollectionsUC;

        libraryItemsLiveData = new MediatorLiveData<>();
        // MediatorLiveData forwards source changes only while it has an active observer. So
        // loadBooks and deleteBook take effect only while something observes getLibraryItems, and
        // values set while it is inactive are delivered once it becomes active, latest only.
        libraryItemsLiveData.addSource(queryLiveData, this::observeQuery);
        libraryItemsLiveData.addSource(deleteRequestLiveData, this::deleteBookInfo);
        // Observed forever rather than through the mediator, so book-opened notices run whether or
        // not the list is being observed.
        notifyBookOpenedLiveData.observeForever(this::executeNotifyBookOpened);
    }

    /**
     * Package-level access that lets LibraryItemsObserver publish into the private mediator.
     */
    static MediatorLiveData<UCResultWrapper<List<LibraryItemSelection>>> getLibraryItemsLiveData(
            LibraryViewModel viewModel) {
        return viewModel.libraryItemsLiveData;
    }

    static List<LibraryItemSelection> toLibraryItemSelections(List<ILibraryItem> items) {
        return wrapLibraryItems(items);
    }

    /**
     * Each query starts a fresh use-case run with its own result LiveData, and the
     * LibraryItemsObserver attached here removes itself once that run stops loading.
     */
    private void observeQuery(LibraryBookInfoRequest query) {
        MutableLiveData<UCResultWrapper<List<ILibraryItem>>> mBooksLiveData;
        mBooksLiveData = execute(getAllBookInfosUseCase, query);
        mBooksLiveData.observeForever(new LibraryItemsObserver(this, mBooksLiveData));
    }

    private void deleteBookInfo(DeleteBookInfoRequest request) {
        execute(deleteBookInfoUseCase, request);
    }

    /*
        Wraps each library item in a selection model that starts out not selected.
    */
    private static List<LibraryItemSelection> wrapLibraryItems(final List<ILibraryItem> items) {
        // Sized to the input, so an empty list gives an empty result; a null list throws here.
        final List<LibraryItemSelection> libraryItemSelections = new ArrayList<>(items.size());
        for (ILibraryItem item : items) {
            LibraryItemSelection libraryItemSelection = new LibraryItemSelection();
            libraryItemSelection.setItem(item);
            libraryItemSelection.setSelected(false);
            libraryItemSelections.add(libraryItemSelection);
        }
        return libraryItemSelections;
    }

    public LiveData<UCResultWrapper<Long>> createCollection(CollectionModel collectionModel) {
        return execute(createCollectionUseCase, collectionModel);
    }

    /**
     * The session is taken from the user only when one is logged in; with no user the request
     * carries a null session. The request goes through deleteRequestLiveData, so it runs only
     * while the mediator is active.
     */
    public void deleteBook(@Nullable UserModel loggedUser,
                           @NonNull Media365BookInfo bookInfoEntity, boolean deleteFromEverywhere) {
        deleteRequestLiveData.setValue(new DeleteBookInfoRequest(
                loggedUser != null ? loggedUser.getSession() : null,
                bookInfoEntity,
                deleteFromEverywhere));
    }

    public LiveData<UCResultWrapper<List<? extends CollectionModel>>> getAllCollections() {
        // Runs the collections use case with no request argument and returns its result LiveData.
        return execute(getAllCollectionsUseCase);
    }

    /**
     * Unlike the list methods, the result is bound to the given owner's lifecycle, so the observer
     * is dropped when the owner is destroyed. userModel must be non-null because its session and
     * id are read.
     */
    public void observeBookInfo(LifecycleOwner owner, @NonNull UUID serverBookUUID,
                                @NonNull UserModel userModel, androidx.lifecycle.Observer<UCResultWrapper<Media365BookInfo>> observer) {

        BookInfoUserIdRequest request = new BookInfoUserIdRequest(serverBookUUID,
                userModel.getSession(), userModel.getId());

        execute(retrieveBookInfoUseCase, request).observe(owner, observer);
    }

    public LiveData<UCResultWrapper<List<LibraryItemSelection>>> getLibraryItems() {
        return libraryItemsLiveData;
    }

    public void loadBooks(@Nullable UserModel loggedUser,
                          boolean recentReads, @Nullable SearchQuery searchQuery, long parentCollectionId) {
        // The sort order is read from SortOrderPrefs at call time, so a later preference change
        // needs another loadBooks to apply.
        queryLiveData.setValue(new LibraryBookInfoRequest(loggedUser, recentReads, searchQuery,
                parentCollectionId, SortOrderPrefs.getSortOrder()));
    }

    public void notifyBookOpened(@NonNull UUID serverBookUUID, UserModel userModel) {
        // userModel is dereferenced for its session, so passing null throws even though the
        // parameter is not annotated.
        notifyBookOpenedLiveData.setValue(new BookSessionRequest(serverBookUUID, userModel.getSession()));
    }

    private void executeNotifyBookOpened(BookSessionRequest request) {
        executeUseCase(notifyBookOpenedUseCase, request, null);
    }

    /**
     * For example, with recentReads false and collection 5, the refresh runs first. When it
     * reports SUCCESS or ERROR, the query for collection 5 is set on queryLiveData and the list
     * reloads through observeQuery, so a failed refresh still reloads the list.
     */
    public void refreshBooks(@NonNull UserModel loggedUser, final boolean recentReads, @Nullable SearchQuery searchQuery, long parentCollectionId) {
        final MutableLiveData refreshLiveData = executeUseCase(refreshRemoteBookInfosUseCase, loggedUser, null);

        // Built now, so the sort order is the one in effect when refreshBooks was called, not when
        // the refresh finishes.
        final LibraryBookInfoRequest query = new LibraryBookInfoRequest(loggedUser, recentReads, searchQuery,
                parentCollectionId, SortOrderPrefs.getSortOrder());

        // Reload the books once the remote refresh is no longer loading.
        refreshLiveData.observeForever(new androidx.lifecycle.Observer<UCResultWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable UCResultWrapper<Boolean> booleanUCResultWrapper) {
                // A null wrapper also ends the wait, just like a terminal status.
                if (booleanUCResultWrapper == null || booleanUCResultWrapper.status != UCExecutionStatus.LOADING) {
                    queryLiveData.setValue(query);
                    // Removed after the first non-loading value, so one refresh triggers exactly
                    // one reload.
                    refreshLiveData.removeObserver(this);
                }
            }
        });
    }

    public void removeFromRecentReads(Media365BookInfo media365BookInfo) {
        // The result is not kept, so the caller gets no completion signal.
        execute(removeFromRecentReadsUseCase, media365BookInfo);
    }

    public LiveData<UCResultWrapper<Boolean>> updateCollection(CollectionModel collectionModel) {
        // Runs the DeleteCollectionUseCase held in updateCollectionUseCase and returns its Boolean
        // result LiveData to the caller.
        return execute(updateCollectionUseCase, collectionModel);
    }

    @Override
    public void onViewModelCleared() {}
}
