/*
 * Exposes book-info use cases to the UI: loading book info, fetching user info, saving book
 * settings and reloading info for a user. Only settings updates are given the shared
 * resultLiveData that getResult returns. getUserInfo hands back the LiveData of its own run, and
 * the load and reload calls drop theirs.
 */
package com.zenrebex.reader.presentation.utility.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import com.zenrebex.reader.domain.library.usecases.GetBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.ReloadBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.UpdateBookInfoUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;
import app.book.request.BookInfoLoadRequest;
import app.book.request.BookInfoUserIdRequest;
import app.book.request.StringPair;

public class BookInfoViewModel extends UCExecutorViewModel {

    private final UpdateBookInfoUseCase updateSettingsUC;

    private final GetBookInfoUC bookInfoUC;

    private final ClearSessionUseCase userInfoUC;

    private final ReloadBookInfoUC updateUserUC;

    /**
     * Passed into every updateSettings run and returned by getResult, so one observer covers all
     * settings saves.
     */
    private final MutableLiveData<UCResultWrapper<Unit>> resultLiveData = new MutableLiveData<>();

    @Inject
    protected BookInfoViewModel(AppExecutors executors,
                                UpdateBookInfoUseCase updateSettingsUC,
                                GetBookInfoUC bookInfoUC,
                                ReloadBookInfoUC updateUserUC,
                                ClearSessionUseCase userInfoUC) {
        super(executors);
        this.updateSettingsUC = updateSettingsUC;
        this.bookInfoUC = bookInfoUC;
        this.updateUserUC = updateUserUC;
        this.userInfoUC = userInfoUC;
    }

    public void loadBookInfo(String bookId, String userToken, long userId) {
        // UUID.fromString throws IllegalArgumentException when bookId is not a UUID string, before
        // any use case runs.
        BookInfoUserIdRequest request = new BookInfoUserIdRequest(UUID.fromString(bookId), userToken, userId);
        executeUseCase(bookInfoUC, request, null);
    }


    public LiveData<UCResultWrapper<Unit>> getUserInfo() {
        // Runs the use case with null params on every call.
        return executeUseCase(userInfoUC, null, null);
    }

    public void updateSettings(String bookId, String bookSettings) {
        StringPair pair = new StringPair(bookId, bookSettings);
        executeUseCase(updateSettingsUC, pair, resultLiveData);
    }

    public LiveData<UCResultWrapper<Unit>> getResult() {
        return resultLiveData;
    }

    public void updateUser(String bookId, UserModel user) {
        // A null user is sent as id -1 with a null session, so the reload still runs. Example:
        // updateUser(id, null) builds BookInfoLoadRequest(id, null, -1).
        long userId = user != null ? user.getId() : -1;
        String session = user != null ? user.getSession() : null;
        execute(updateUserUC, new BookInfoLoadRequest(bookId, session, userId));
    }

    @Override
    public void onViewModelCleared() {

    }
}
