package signin;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.signin.models.UserModel;

import kotlinx.coroutines.flow.Flow;

import androidx.annotation.NonNull;

import storage.CollectionStore;

/**
 * User session storage used by sign-in use-cases.
 */
public interface UserSessionRepository extends CollectionStore<UserModel> {

    /**
     * Adds user insertion and session observation to the inherited CollectionStore operations.
     * Every method here can throw BaseUCException.
     */
    long insertUser(@NonNull UserModel user) throws BaseUCException;

    /** Updates a stored user; returns its id, or 0 or less when no row was updated. */
    long updateUser(@NonNull UserModel user) throws BaseUCException;

    /** Stores the changes made to a known user (sign-out saves it as logged out). */
    void saveUser(@NonNull UserModel user) throws BaseUCException;

    /** Observe whether there's a logged-in session. */
    @NonNull
    Flow<Boolean> observeLoggedIn() throws BaseUCException;

    /** Observe the current user. */
    @NonNull
    Flow<UserModel> observeCurrentUser() throws BaseUCException;

    /** Remove the current session. */
    void clearSession() throws BaseUCException;
}
