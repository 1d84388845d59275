/*
 * Loads the logged-in user once at construction and keeps the latest successful user in
 * currentUser for synchronous reads through getCurrentUser. The same result holder is reused by
 * refreshLoggedUser, so callers observing getUserLiveData see each new result without subscribing
 * again.
 */
package com.fenlerel.ubreader.common.presentation.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.n;

import com.fenlerel.concurrent.ExecutorProvider;
import com.fenlerel.ubreader.common.domain.usecases.GetLoggedUserUseCase;
import com.fenlerel.ubreader.signin.di.scope.UserScoped;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.ExecutionResult;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;

import javax.inject.Inject;

@UserScoped
public class LoggedUserViewModel extends UCExecutorViewModel {
    private final GetLoggedUserUseCase getLoggedUserUseCase;
    private final n<ExecutionResult<UserModel>> loggedUserLiveData;
    /**
     * Only the permanent observer in the constructor writes this field.
     */
    private UserModel currentUser;

    @Inject
    public LoggedUserViewModel(GetLoggedUserUseCase getLoggedUserUseCase, ExecutorProvider executorProvider) {
        super(executorProvider);

        this.getLoggedUserUseCase = getLoggedUserUseCase;

        loggedUserLiveData = execute(this.getLoggedUserUseCase, null);
        // Null or any status other than SUCCESS and LOADING falls through to the null assignment
        // below.
        loggedUserLiveData.observeForever(userModelExecutionResult -> {
            if (userModelExecutionResult != null) {
                switch (userModelExecutionResult.status) {
                    case SUCCESS:
                        currentUser = userModelExecutionResult.data;
                        return;
                    // LOADING returns early, so the previous user stays readable while a refresh
                    // runs.
                    case LOADING:
                        return;
                }
            }

            currentUser = null;
        });
    }

    public LiveData<ExecutionResult<UserModel>> getUserLiveData() {
        return loggedUserLiveData;
    }

    /**
     * Requests the logged-in user info from the system.
     */
    public void refreshLoggedUser() {
        // The result is written into the existing holder, not a new one, so current observers,
        // including the cache observer, get the new value.
        executeInto(getLoggedUserUseCase, null, loggedUserLiveData);
    }

    public UserModel getCurrentUser() {
        return currentUser;
    }
}
