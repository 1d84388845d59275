/*
 * Turns a signed-in user's session token and a follow-up URL into a JSON Web Token request. The
 * request runs through the use-case executor inherited from UCExecutorViewModel, and the outcome
 * comes back as LiveData.
 */
package com.fenlerel.ubreader.signin.presentation.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.domain.signin.usecases.GetJwtTokenUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import auth.JwtTokenRequest;

import javax.inject.Inject;

public class JsonWebTokenViewModel extends UCExecutorViewModel {

    /**
     * Use case handed to executeUseCase on each token request; the injected constructor sets it
     * once.
     */
    private final GetJwtTokenUC getJsonWebTokenUC;

    @Inject
    JsonWebTokenViewModel(AppExecutors executors, GetJwtTokenUC getJsonWebTokenUC) {
        super(executors);

        this.getJsonWebTokenUC = getJsonWebTokenUC;
    }

    @Override
    public void onViewModelCleared() {
    }

    //--------------  Get JSON Web TOKEN  ---------------

    public LiveData<UCResultWrapper<String>> requestJsonWebToken(@NonNull final UserModel userModel, final String nextUrl) {
        // Only the session token is read from userModel, so userModel must be non-null; nextUrl is
        // passed through as given.
        return executeUseCase(getJsonWebTokenUC, new JwtTokenRequest(userModel.getSessionToken(), nextUrl), null);
    }

}
