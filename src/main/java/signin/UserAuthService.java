/*
 * Declares the account operations the sign-in code calls: signing in, finding users by email or
 * id, registering, updating and deleting users, loading a profile from a session token, changing a
 * password and requesting a password reset. Every method can throw BaseUCException; signIn,
 * loadUserProfile and changePassword also declare UserUnauthorizedException, so callers can handle
 * that case apart from other failures.
 */
package signin;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException;
import com.zenrebex.reader.domain.signin.models.UserModel;

/**
 * User account and authentication operations.
 */
public interface UserAuthService {

    String signIn(@NonNull String email, @NonNull String password)
            throws UserUnauthorizedException, BaseUCException;

    UserModel findUserByEmail(String email) throws BaseUCException;

    UserModel findUserById(String userId) throws BaseUCException;

    void deleteUser(@NonNull String userId) throws BaseUCException;

    UserModel registerUser(@NonNull String name,
                           @NonNull String email,
                           @NonNull String password)
            throws BaseUCException;

    UserModel updateUser(@NonNull String userId, @NonNull String firstName, @NonNull String lastName)
            throws BaseUCException;

    UserModel loadUserProfile(@NonNull String sessionToken)
            throws UserUnauthorizedException, BaseUCException;

    void changePassword(@NonNull String userId, @NonNull String oldPassword, @NonNull String newPassword)
            throws UserUnauthorizedException, BaseUCException;

    String requestPasswordReset(@NonNull String email, @NonNull String language)
            throws BaseUCException;
}
