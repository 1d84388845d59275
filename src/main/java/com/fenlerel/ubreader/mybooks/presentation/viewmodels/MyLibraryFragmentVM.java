/*
 * Turns library screen requests into use-case runs. Each public method wraps its arguments in a
 * request model and sets it on a MutableLiveData, and a listener on that LiveData hands the model
 * to a use case. Load and delete requests are sources of one MediatorLiveData, so they run only
 * while getLibraryBooks() has an active observer. Metadata requests are observed forever and run
 * as soon as they are set. clearAndLoadBooks runs the clear-selection use case first and feeds its
 * load request in only after that task stops reporting LOADING.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.executor.UseCaseExecutor;
import com.fenlerel.ubreader.common.domain.models.BookInfoRequestModel;
import com.fenlerel.ubreader.common.domain.models.BookMetadataModel;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.common.domain.usecases.BookMetadataUseCase;
import com.fenlerel.ubreader.common.domain.usecases.SetBookCategoryUseCase;
import com.fenlerel.ubreader.launcher.fragment.BookListItem;
import com.fenlerel.ubreader.launcher.fragment.SearchQuery;
import com.fenlerel.ubreader.mybooks.domain.usecases.BookDeleteUseCase;
import com.fenlerel.ubreader.mybooks.domain.usecases.BookDeletionModel;
import com.fenlerel.ubreader.mybooks.domain.usecases.ClearSelectedBooksUseCase;
import com.fenlerel.ubreader.mybooks.domain.usecases.LibraryBooksUseCase;
import com.fenlerel.ubreader.mybooks.domain.usecases.LoadBooksModel;
import com.fenlerel.ubreader.signin.injection.scope.LibraryViewModelScope;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.Resource;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

@LibraryViewModelScope
public class MyLibraryFragmentVM extends UCExecutorViewModel {
    private final ClearSelectedBooksUseCase clearSelectedBooksUseCase;
    private final LibraryBooksUseCase libraryBooksUseCase;
    private final BookDeleteUseCase bookDeleteUseCase;
    private final BookMetadataUseCase bookMetadataUseCase;
    private final SetBookCategoryUseCase setBookCategoryUseCase;

    /**
     * These are the input LiveData objects, and setting a value on one is the only way a request
     * reaches its use case. setValue must be called on the main thread, so every public setter
     * here has the same requirement.
     */
    private final MutableLiveData<LoadBooksModel> loadBooksModelLiveData = new MutableLiveData<>();
    private final MutableLiveData<BookDeletionModel> bookDeletionModelLiveData = new MutableLiveData<>();
    private final MutableLiveData<BookMetadataModel> bookMetadataModelLiveData = new MutableLiveData<>();

    /**
     * Load results are published here. The deletion LiveData is also a source, so deletions run
     * only while this output is observed. Its handler calls launchUseCase without passing this
     * mediator.
     */
    private final MediatorLiveData<Resource<List<BookListItem>>>
            booksResultLiveData;

    @Inject
    public MyLibraryFragmentVM(UseCaseExecutor executionStatusLiveData, LibraryBooksUseCase libraryBooksUseCase,
                               BookDeleteUseCase bookDeleteUseCase, BookMetadataUseCase bookMetadataUseCase,
                               SetBookCategoryUseCase setBookCategoryUseCase,
                               ClearSelectedBooksUseCase clearSelectedBooksUseCase) {
        super(executionStatusLiveData);
        this.libraryBooksUseCase = libraryBooksUseCase;
        this.bookDeleteUseCase = bookDeleteUseCase;
        this.bookMetadataUseCase = bookMetadataUseCase;
        this.setBookCategoryUseCase = setBookCategoryUseCase;
        this.clearSelectedBooksUseCase = clearSelectedBooksUseCase;

        booksResultLiveData = new MediatorLiveData<>();

        // Each new load model calls executeUseCase with booksResultLiveData as its third argument,
        // so the latest request decides the list state that observers see.
        booksResultLiveData.addSource(loadBooksModelLiveData,
                loadBooksModel -> executeUseCase(this.libraryBooksUseCase, loadBooksModel, booksResultLiveData));

        booksResultLiveData.addSource(bookDeletionModelLiveData,
                bookDeletionModel -> launchUseCase(this.bookDeleteUseCase, bookDeletionModel));

        // observeForever keeps this listener attached regardless of any UI lifecycle, so a
        // metadata request runs even when no screen observes anything.
        bookMetadataModelLiveData.observeForever(
                bookMetadataModel -> executeUseCase(this.bookMetadataUseCase, bookMetadataModel)
        );
    }

    /**
     * This request skips the LiveData input pattern: it runs SetBookCategoryUseCase immediately
     * and binds the caller's observer to the returned LiveData under the given lifecycle, so each
     * call starts a separate run. userModel must be non-null because its session token and id are
     * read.
     */
    public void observeBookInfo(LifecycleOwner lifecycleOwner, @NonNull UUID taskId,
                                @NonNull UserModel userModel,
                                Observer<Resource<Media365BookInfo>> observer) {
        BookInfoRequestModel bookInfoRequestModel =
                new BookInfoRequestModel(taskId, userModel.getSessionToken(), userModel.getId());
        executeUseCase(setBookCategoryUseCase, bookInfoRequestModel).observe(lifecycleOwner, observer);
    }

    public LiveData<Resource<List<BookListItem>>>
    getLibraryBooks() {
        return booksResultLiveData;
    }

    /**
     * userModel and searchQuery may be null and are passed to LoadBooksModel unchanged. If nothing
     * observes getLibraryBooks(), only the latest model is kept, and it runs once observation
     * starts.
     */
    public void loadBooks(@Nullable UserModel userModel, boolean isLocal, final @Nullable SearchQuery searchQuery,
                          final @Nullable String sortField, final int sortDir) {
        final LoadBooksModel loadBooksModel = new LoadBooksModel(userModel, isLocal, searchQuery, sortField,
                sortDir);

        loadBooksModelLiveData.setValue(loadBooksModel);
    }

    public void clearAndLoadBooks(@NonNull UserModel userModel, final boolean isLocal,
                                  final @Nullable SearchQuery searchQuery, final @Nullable String sortField,
                                  final int sortDir) {

        // The clear task is started before the load model is built. Its LiveData is watched below
        // so the load runs only after the clear finishes.
        final LiveData<Resource<Boolean>> clearTaskLiveData =
                executeUseCase(clearSelectedBooksUseCase, userModel);

        // the model is built now so that the books are loaded with the parameters of this call
        final LoadBooksModel loadBooksModel =
                new LoadBooksModel(userModel, isLocal, searchQuery, sortField, sortDir);

        // observeForever needs no lifecycle owner. The observer removes itself after its first
        // update whose status is not LOADING, so the load is triggered exactly once per call.
        clearTaskLiveData.observeForever(
                new Observer<Resource<Boolean>>() {
                    @Override
                    public void onChanged(@Nullable Resource<Boolean> booleanResourceResult) {

                        // A null resource also counts as finished. For example, updates LOADING
                        // then SUCCESS: the first is ignored, and the second sets the model and
                        // detaches the observer. ERROR ends the wait the same way.
                        if (booleanResourceResult == null ||
                                (booleanResourceResult != null &&
                                        booleanResourceResult.status != UCExecutionStatus.LOADING)) {
                            // load the books only once the clear task is no longer running
                            loadBooksModelLiveData.setValue(loadBooksModel);
                            // LiveData allows an observer to remove itself inside onChanged.
                            // Removing it stops later clear results from reloading the list.
                            clearTaskLiveData.removeObserver(this);
                        }
                    }
                });
    }

    /**
     * userModel has no annotation but is dereferenced for its session token, so a null throws
     * NullPointerException. The model reaches BookMetadataUseCase at once through the forever
     * observer.
     */
    public void loadBookMetadata(@NonNull UUID taskId, UserModel userModel) {
        BookMetadataModel bookMetadataModel =
                new BookMetadataModel(taskId, userModel.getSessionToken());
        bookMetadataModelLiveData.setValue(bookMetadataModel);
    }

    /**
     * userModel may be null and goes into BookDeletionModel unchanged. The deletion runs only
     * while booksResultLiveData has an active observer.
     */
    public void deleteBook(@Nullable UserModel userModel, @NonNull BookInfoEntity bookInfoEntity,
                           boolean isLocal) {
        BookDeletionModel bookDeletionModel =
                new BookDeletionModel(
                        userModel, bookInfoEntity, isLocal);

        bookDeletionModelLiveData.setValue(bookDeletionModel);
    }
}
