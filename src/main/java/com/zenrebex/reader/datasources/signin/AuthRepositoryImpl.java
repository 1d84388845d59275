/*
 * Adapts LoginCheckAPI and AuthApi calls to the AuthRepository interface. Each method makes one
 * API call and passes the ApiResponse to the inherited unwrap. Where a UserRepoModel is returned,
 * the payload is converted with ModelMapper.toUserModel. A DataSourceException becomes a
 * BaseRepoException, and in fetchRedirectUrl, validateSession and updateAbTest a
 * UserUnauthorizedDSException becomes a UserUnauthorizedRepoException. Sign-out does not call the
 * API directly: it is queued with WorkManager as a one-time SignOutWorker job. The only state held
 * is the two API clients.
 */
package com.zenrebex.reader.datasources.signin;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.AuthApi;
import com.zenrebex.reader.datasources.apis.MessageResponse;
import app.data.entity.JwtToken;
import com.zenrebex.reader.datasources.exceptions.UserUnauthorizedDSException;
import com.zenrebex.reader.datasources.implementations.BaseDataSource;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.DataSourceException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import auth.LoginCheckAPI;
import datamapping.ModelMapper;
import javax.inject.Inject;
import model.user.UserRepoModel;
import repository.AuthRepository;

/**
 * Signs users in and up and manages their sessions through the login and user info APIs.
 */
public class AuthRepositoryImpl extends BaseDataSource implements AuthRepository {

    /**
     * Client used for the ID-token, token, email and password, sign-up, session-validation and
     * login-code calls.
     */
    private final LoginCheckAPI loginCheckAPI;
    /**
     * Client used for the JWT redirect request and for A/B test sync.
     */
    private final AuthApi userInfoApi;

    @Inject
    public AuthRepositoryImpl(LoginCheckAPI loginCheckAPI, AuthApi userInfoApi) {
        this.loginCheckAPI = loginCheckAPI;
        this.userInfoApi = userInfoApi;
    }

    @Override
    public UserRepoModel loginWithIdToken(String idToken) throws BaseRepoException {

        try {
            // Only the exception message is carried into the BaseRepoException. The original
            // DataSourceException is not attached here.
            return ModelMapper.toUserModel(unwrap(loginCheckAPI.loginWithIdToken(idToken)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }

    @Override
    public UserRepoModel signUp(
            @NonNull String email, @NonNull String password, @NonNull String locale) throws BaseRepoException {

        try {
            return ModelMapper.toUserModel(unwrap(loginCheckAPI.signUp(email, password, locale)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }


    @Override
    public UserRepoModel loginWithToken(String token) throws BaseRepoException {

        try {
            return ModelMapper.toUserModel(unwrap(loginCheckAPI.loginWithToken(token)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }

    @Override
    public String fetchRedirectUrl(@NonNull String userSessionToken, @NonNull String nextUrl)
            throws UserUnauthorizedRepoException, BaseRepoException {

        try {
            // Here unwrap yields a String, which is returned unchanged as the redirect URL with no
            // model mapping.
            final ApiResponse<String, JwtToken> response = userInfoApi.requestJwt(userSessionToken, nextUrl);
            return unwrap(response);
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }

    @Override
    public void scheduleSignOut(@NonNull String userSessionToken) {
        // The job runs only while a network is connected. A sign-out requested offline is held by
        // WorkManager until connectivity returns.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The token travels in the job's input Data under TOKEN_ARG_NAME. SignOutWorker.doWork
        // reads it back with the same key, so the two must stay in step.
        Data tokenArg = new Data.Builder().putString(SignOutWorker.TOKEN_ARG_NAME, userSessionToken).build();

        OneTimeWorkRequest myWorkRequest =
                new OneTimeWorkRequest.Builder(SignOutWorker.class)
                        .setConstraints(constraints)
                        .setInputData(tokenArg)
                        .build();
        // The no-argument getInstance relies on WorkManager already being initialized. enqueue
        // returns without waiting, so this method never reports whether sign-out reached the
        // server.
        WorkManager.getInstance().enqueue(myWorkRequest);
    }

    @Override
    public UserRepoModel signIn(@NonNull String email, @NonNull String password, @NonNull String locale) throws BaseRepoException {

        try {
            return ModelMapper.toUserModel(unwrap(loginCheckAPI.signIn(email, password, locale)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }

    @Override
    public UserRepoModel validateSession(@NonNull String userSessionToken) throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            return ModelMapper.toUserModel(unwrap(loginCheckAPI.validateSession(userSessionToken)));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }

    @Override
    public void updateAbTest(@NonNull String authToken, @NonNull String abTestName, @NonNull String abTestParamsJsonString) throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // The unwrapped payload is ignored. Success is simply the absence of an exception.
            unwrap(userInfoApi.syncAbTest(authToken, abTestName, abTestParamsJsonString));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            // Unlike the other methods, this passes the whole exception to BaseRepoException
            // instead of only its message.
            throw new BaseRepoException(e);
        }
    }

    @Override
    public String requestLoginCode(
            @NonNull String email, @NonNull String locale) throws BaseRepoException {
        try {
            final ApiResponse<String, MessageResponse> requestSignInResponse = loginCheckAPI.requestLoginCode(email, locale);
            // The unwrapped String is returned as is. There is no unauthorized branch, so any
            // data-source failure becomes BaseRepoException.
            return unwrap(requestSignInResponse);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e.getMessage());
        }
    }
}
