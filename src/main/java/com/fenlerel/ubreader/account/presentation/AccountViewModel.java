package com.fenlerel.ubreader.account.presentation;

import androidx.lifecycle.LiveData;

import app.di.scope.ActivityScope;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.domain.signin.usecases.SignOutUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import javax.inject.Inject;

/**
 * Account screen view model. It exposes the logged-user live data shared through
 * LoggedUserViewModel and runs sign-out.
 */
@ActivityScope
public class AccountViewModel extends UCExecutorViewModel {
    private final LoggedUserViewModel loggedUserViewModel;
    private final LiveData<UCResultWrapper<UserModel>> userLiveData;

    private SignOutUC signOutUseCase;

    @Inject
    public AccountViewModel(LoggedUserViewModel loggedUserViewModel, SignOutUC signOutUseCase, AppExecutors executorProvider) {
        super(executorProvider);

        this.signOutUseCase = signOutUseCase;

        this.loggedUserViewModel = loggedUserViewModel;
        // The logged user's live data follows the stored session, so it refreshes itself.
        userLiveData = this.loggedUserViewModel.getUserState();
    }

    public LiveData<UCResultWrapper<UserModel>> getUserLiveData() {
        return userLiveData;
    }

    /**
     * Triggers the sign out procedure; the logged user's live data then shows the signed-out state.
     */
    public void signOut() {
        // Does nothing until a first user result exists.
        if (userLiveData.getValue() != null) {
            executeUseCase(signOutUseCase, null, null);
        }
    }

    @Override
    public void onViewModelCleared() {
    }
}
