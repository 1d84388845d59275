/*
 * Declares the account calls of the book service: sign-up and sign-in with email, password and
 * locale, login by an ID token or a token, session validation, a redirect URL, an A/B test update,
 * a login code request and a sign-out. Every call that returns a value gives a UserRepoModel or a
 * String. The calls that take a session or auth token to check it also name
 * UserUnauthorizedRepoException beside BaseRepoException.
 */
package repository;

import androidx.annotation.NonNull;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import model.user.UserRepoModel;

/**
 * Sign-up, sign-in and session calls of the book service, as AuthRepositoryImpl carries them out
 * (written from that implementation; the interface was missing).
 */
public interface AuthRepository {
    UserRepoModel loginWithIdToken(String idToken) throws BaseRepoException;

    UserRepoModel signUp(@NonNull String email, @NonNull String password, @NonNull String locale) throws BaseRepoException;

    UserRepoModel loginWithToken(String token) throws BaseRepoException;

    String fetchRedirectUrl(@NonNull String userSessionToken, @NonNull String nextUrl)
            throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * The one token call that declares no exception and returns nothing.
     */
    void scheduleSignOut(@NonNull String userSessionToken);

    /**
     * Takes the same three arguments as signUp and has the same result type.
     */
    UserRepoModel signIn(@NonNull String email, @NonNull String password, @NonNull String locale) throws BaseRepoException;

    UserRepoModel validateSession(@NonNull String userSessionToken) throws UserUnauthorizedRepoException, BaseRepoException;

    void updateAbTest(@NonNull String authToken, @NonNull String abTestName, @NonNull String abTestParamsJsonString)
            throws UserUnauthorizedRepoException, BaseRepoException;

    String requestLoginCode(@NonNull String email, @NonNull String locale) throws BaseRepoException;
}
