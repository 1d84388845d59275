/*
 * Provides the screen for picking a book to upload with two things: the list of books that can be
 * chosen, and the upload settings for the signed-in user. The constructor builds the book list
 * result object once from the list use case. loadBookList runs that use case into the object, and
 * getBookList hands the same object to callers. Each observeUploadSettings call starts a separate
 * settings run, built from the app settings and the current user's id, and attaches the caller's
 * observer to it.
 */
package com.fenlerel.ubreader.upload.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.n;
import android.content.Context;

import com.fenlerel.executor.ExecutorProvider;
import com.fenlerel.ubreader.common.domain.models.BookUploadSettingsModel;
import com.fenlerel.ubreader.common.presentation.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.signin.di.scope.FragmentScope;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.ExecutionResult;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.settings.SettingsHelper;
import com.fenlerel.ubreader.upload.usecase.BookListUseCase;
import com.fenlerel.ubreader.upload.usecase.UploadSettingsUseCase;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class UploadBookSelectViewModel extends UCExecutorViewModel {

    private LoggedUserViewModel loggedUserViewModel;
    private BookListUseCase bookListUseCase;
    private UploadSettingsUseCase settingsUseCase;

    /**
     * Created in the constructor from bookListUseCase and never replaced, so every loadBookList
     * call targets the object that getBookList returns.
     */
    private n<ExecutionResult<List<BookInfoEntity>>> bookList;

    @Inject
    public UploadBookSelectViewModel(ExecutorProvider executorProvider,
                                     LoggedUserViewModel loggedUserViewModel,
                                     BookListUseCase bookListUseCase,
                                     UploadSettingsUseCase settingsUseCase) {
        super(executorProvider);
        this.loggedUserViewModel = loggedUserViewModel;
        this.bookListUseCase = bookListUseCase;
        this.settingsUseCase = settingsUseCase;
        this.bookList = createResultLiveData(this.bookListUseCase);
    }


    /**
     * Each call builds new params, runs the settings use case once and attaches observer under
     * owner to that run's result only. Repeated calls start separate runs with their own result
     * objects.
     */
    public void observeUploadSettings(Context context, LifecycleOwner owner, Observer<ExecutionResult<BookUploadSettingsModel>> observer) {
        UploadSettingsUseCase.SettingsParams settingsParams = new UploadSettingsUseCase.SettingsParams();
        settingsParams.appSettings = SettingsHelper.getAppSettings(context);
        // Takes the user's current value once, without observing it. If there is no user result
        // yet, or it carries no data, settingsParams.userId is left unset.
        ExecutionResult userResult = loggedUserViewModel.getUserLiveData().getValue();
        if (userResult != null) {
            UserModel user = (UserModel) userResult.data;
            if (user != null) {
                settingsParams.userId = user.getUserId();
            }
        }
        n<ExecutionResult<BookUploadSettingsModel>> settingsModelLiveData = execute(settingsUseCase, settingsParams);
        settingsModelLiveData.observe(owner, observer);
    }


    public n<ExecutionResult<List<BookInfoEntity>>> getBookList() {
        return bookList;
    }

    /**
     * Passes null as params because the list use case is run without input. Results go into the
     * existing bookList rather than a new object.
     */
    public void loadBookList() {
        executeInto(bookListUseCase, null, bookList);
    }
}
