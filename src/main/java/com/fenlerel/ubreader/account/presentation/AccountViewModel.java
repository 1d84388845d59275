package com.fenlerel.ubreader.account.presentation;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.n;
import android.support.annotation.Nullable;

import com.fenlerel.concurrent.ExecutorProvider;
import com.fenlerel.ubreader.common.presentation.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.signin.di.scope.FragmentScoped;
import com.fenlerel.ubreader.signin.domain.usecases.SignOutUseCase;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;

import javax.inject.Inject;

/**
 * Account screen view model. It exposes the logged-user live data shared through
 * LoggedUserViewModel and runs sign-out.
 */
@FragmentScoped
public class AccountViewModel extends UCExecutorViewModel {
    private final LoggedUserViewModel loggedUserViewModel;
    private final LiveData<UCResultWrapper<UserModel>> userLiveData;

    private SignOutUseCase signOutUseCase;

    @Inject
    public AccountViewModel(LoggedUserViewModel loggedUserViewModel, SignOutUseCase signOutUseCase, ExecutorProvider executorProvider) {
        super(executorProvider);

        this.signOutUseCase = signOutUseCase;

        this.loggedUserViewModel = loggedUserViewModel;
        userLiveData = this.loggedUserViewModel.getUserLiveData();

        // Every creation of this view model triggers a fresh load of the logged user.
        this.loggedUserViewModel.refreshLoggedUser();
    }

    public LiveData<UCResultWrapper<UserModel>> getUserLiveData() {
        return userLiveData;
    }

    public void refreshLoggedUser() {
        loggedUserViewModel.refreshLoggedUser();
    }

    /**
     * Triggers the sign out procedure and refreshes the logged user information.
     */
    public void signOut() {
        // Does nothing until a first user result exists. The result's data, which is null on a
        // non-SUCCESS status, is what gets signed out.
        if (userLiveData.getValue() != null) {
            final n signOutResult = execute(signOutUseCase, userLiveData.getValue().data);
            // No lifecycle owner is available here. The observer ignores null and LOADING results.
            // At the first other result, success or error, it refreshes the logged user and
            // detaches itself.
            signOutResult.observeForever(new Observer<UCResultWrapper<UserModel>>() {
                @Override
                public void onChanged(@Nullable UCResultWrapper<UserModel> signOutExecutionResult) {
                    if (signOutExecutionResult != null && signOutExecutionResult.status != UCExecutionStatus.LOADING) {
                        loggedUserViewModel.refreshLoggedUser();
                        signOutResult.removeObserver(this);
                    }
                }
            });
        }
    }
}
