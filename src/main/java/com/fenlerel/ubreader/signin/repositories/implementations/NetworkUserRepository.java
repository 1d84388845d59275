/*
 * Adapts AuthRepository network calls to the UserAuthService contract. Each method forwards its
 * arguments to one repository call and converts any returned repository model with
 * RepoModelTransformers.toUserModel. Repository exceptions become use-case exceptions:
 * UserUnauthorizedRepoException turns into UserUnauthorizedException where a method declares it,
 * and other repository failures turn into BaseUCException carrying just the message.
 */
package com.fenlerel.ubreader.signin.repositories.implementations;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import repository.AuthRepository;

import signin.UserAuthService;

import transformers.RepoModelTransformers;

import javax.inject.Inject;

public class NetworkUserRepository implements UserAuthService {

    /**
     * Sole dependency, and every method delegates to it; the class keeps no other state.
     */
    private final AuthRepository networkService;

    @Inject
    NetworkUserRepository(AuthRepository networkService) {
        this.networkService = networkService;
    }

    @Override
    public String signIn(@NonNull String userSessionToken, @NonNull String nextUrl) throws UserUnauthorizedException, BaseUCException {
        try {
            return networkService.fetchRedirectUrl(userSessionToken, nextUrl);
        } catch (UserUnauthorizedRepoException e) {
            // The unauthorized case is matched first, so it surfaces as UserUnauthorizedException
            // wrapping the repository exception instead of falling into the generic branch.
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            // Only the message is carried over; the repository exception itself is not passed on.
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public UserModel findUserByEmail(String facebookUserIdToken) throws BaseUCException {
        try {
            // The parameter name suggests an email lookup, but this is the same loginWithIdToken
            // call that findUserById makes; the two methods differ only in name.
            return RepoModelTransformers.toUserModel(networkService.loginWithIdToken(facebookUserIdToken));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public UserModel findUserById(String googleUserToken) throws BaseUCException {
        try {
            return RepoModelTransformers.toUserModel(networkService.loginWithIdToken(googleUserToken));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public void deleteUser(@NonNull final String userSessionToken) throws BaseUCException {
        // The sign-out waits in WorkManager until the device is online, so nothing fails here.
        networkService.scheduleSignOut(userSessionToken);
    }

    @Override
    public UserModel registerUser(@NonNull String email, @NonNull String password, @NonNull String locale) throws BaseUCException {
        try {
            // Maps to the repository's signUp with email, password and locale; any
            // BaseRepoException is reduced to a BaseUCException with its message.
            return RepoModelTransformers.toUserModel(networkService.signUp(email, password, locale));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public UserModel updateUser(@NonNull final String email, @NonNull final String password, @NonNull final String locale) throws BaseUCException {
        try {
            // Calls the repository's signIn rather than an update call, and converts the returned
            // model the same way registerUser does.
            return RepoModelTransformers.toUserModel(networkService.signIn(email, password, locale));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public UserModel loadUserProfile(@NonNull final String authToken) throws UserUnauthorizedException, BaseUCException {
        try {
            // The token is checked through validateSession. An unauthorized result maps to
            // UserUnauthorizedException, and failures caught as RepositoryException become
            // BaseUCException.
            return RepoModelTransformers.toUserModel(networkService.validateSession(authToken));
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (RepositoryException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public void changePassword(@NonNull final String authToken, @NonNull final String abTestName, @NonNull final String abTestParamsJsonString) throws UserUnauthorizedException, BaseUCException {
        try {
            // Forwards the token, an A/B test name and its JSON parameters to updateAbTest;
            // nothing is returned on success.
            networkService.updateAbTest(authToken, abTestName, abTestParamsJsonString);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

    @Override
    public String requestPasswordReset(@NonNull final String email, @NonNull final String locale) throws BaseUCException {
        try {
            // Returns whatever string requestLoginCode yields for the email and locale,
            // unconverted.
            return networkService.requestLoginCode(email, locale);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e.getMessage());
        }
    }

}
