/*
 * Backs a list of uploaded books. The book-list use case runs as soon as the ViewModel is built,
 * and its LiveData is kept for getBooks; loadBooks runs it again into that same object. The other
 * methods start one-off use cases for book settings, deleting a book and sending a local file's
 * size. Only uploadBook's result reaches a caller's observer; the delete result is returned, and
 * the size result is dropped.
 */
package com.zenrebex.reader.presentation.upload.viewmodels;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.library.usecases.DeleteBookInfoByIdUC;
import com.zenrebex.reader.domain.library.usecases.DeleteBookInfoRequest;
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUC;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.domain.upload.usecases.ExcludedFilesBookListUseCase;
import com.zenrebex.reader.domain.upload.usecases.GetBookSettingsUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import app.di.scope.ActivityScope;

@ActivityScope
public class UploadedBooksViewModel extends UCExecutorViewModel {
    private final LoggedUserViewModel loggedUser;
    private final ExcludedFilesBookListUseCase loadBooksUC;
    private final GetBookSettingsUC uploadUC;
    private final DeleteBookInfoByIdUC bookSizeUC;
    private final SaveBookInfoUC deleteBookUC;

    private final MutableLiveData<UCResultWrapper<List<Media365BookInfo>>> booksLiveData;

    @Inject
    public UploadedBooksViewModel(AppExecutors executors,
                                  LoggedUserViewModel loggedUser,
                                  ExcludedFilesBookListUseCase loadBooksUC,
                                  GetBookSettingsUC uploadUC,
                                  DeleteBookInfoByIdUC bookSizeUC, SaveBookInfoUC deleteBookUC) {
        super(executors);
        this.loggedUser = loggedUser;
        this.loadBooksUC = loadBooksUC;
        this.uploadUC = uploadUC;
        this.bookSizeUC = bookSizeUC;
        this.deleteBookUC = deleteBookUC;
        // Loading starts in the constructor, so getBooks has a LiveData to hand out before
        // loadBooks is ever called.
        booksLiveData = execute(loadBooksUC);
    }

    public LiveData<UCResultWrapper<Void>> deleteBook(Media365BookInfo model) {
        return execute(deleteBookUC, new DeleteBookInfoRequest(null,model,true));
    }

    public void loadBooks() {
        // Hands observeExecution the booksLiveData created in the constructor, which is the same
        // object that getBooks returns.
        observeExecution(loadBooksUC, null, booksLiveData);
    }

    /**
     * The user's session token is read once from the current user-state value. If that value or
     * its user is null, userId is left unset and the use case still runs.
     */
    public void uploadBook(String bookPath, LifecycleOwner lifecycleOwner, Observer<UCResultWrapper<BookSettingsModel>> observer) {
        GetBookSettingsUC.GetBookSettingsParams params = new GetBookSettingsUC.GetBookSettingsParams();
        params.bookId = bookPath;

        UCResultWrapper<UserModel> userWrapper = loggedUser.getUserState().getValue();
        if (userWrapper != null) {
            UserModel user = userWrapper.data;
            if (user != null) {
                params.userId = user.getSessionToken();
            }
        }
        executeUseCase(uploadUC, params, null).observe(lifecycleOwner, observer);
    }

    public MutableLiveData<UCResultWrapper<List<Media365BookInfo>>> getBooks() {
        return booksLiveData;
    }

    public void updateFileSize(Media365BookInfo model) {
        // A null local path makes the File constructor throw NullPointerException, and a missing
        // file gives length 0, which is then sent. The size is read on the calling thread before
        // the use case starts.
        File localFile = new File(model.getLocalBookPath());
        long localSize = localFile.length();
        execute(bookSizeUC, localSize);
    }

    @Override
    public void onViewModelCleared() {

    }
}
