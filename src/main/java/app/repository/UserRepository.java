package app.repository;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.zenrebex.reader.repositories.billing.exceptions.FailedToConfirmPurchaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.NetworkIORepoException;
import com.zenrebex.reader.repositories.exceptions.ResourceNotFoundRepositoryException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import java.util.List;

import app.repo.model.BookGenreRepoModel;
import app.repo.model.BookInfoRepoModel;
import app.repo.model.BookLanguageRepoModel;
import app.repo.model.BookSettingsRepoModel;
import progress.ProgressListener;

/**
 * Interface defining operations for interacting with the user-related data layer.
 */
public interface UserRepository {

    /**
     * Authenticates a user using the provided credentials.
     *
     * @param userId       the local/global ID of the user
     * @param hashedPassword the password
     * @param authToken    token from the auth provider
     * @param salt         password salt
     * @return a {@link BookLanguageRepoModel}
     */
    BookLanguageRepoModel login(String userId, String hashedPassword, String authToken, String salt)
            throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Uploads a user file to the backend
     *
     * @param userId         the user's ID
     * @param authToken      backend auth token
     * @param statusListener listener for the upload status
     */
    void uploadUserFile(String userId, String authToken, ProgressListener statusListener) throws NetworkIORepoException;

    /**
     * Fetches the user's data.
     *
     * @param userId    the user's ID
     * @return a {@link BookInfoRepoModel}
     */
    BookInfoRepoModel getUser(String userId) throws BaseRepoException;

    /**
     * Sends a book's edited details (and its new cover, if any) to the backend.
     *
     * @param userSessionToken  backend auth token
     * @param bookServerUUID    the book's server id
     */
    void updateProfile(String userSessionToken, String languageLocale, String bookServerUUID, @Nullable String bookCoverFilePath, String title, String language, String authors, String genre, @Nullable String description)
            throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Registers a new user with the given profile and credentials.
     *
     * @param username
     * @param password
     * @param email
     * @param displayName
     * @param avatarUrl
     * @param firstName
     * @param lastName
     * @param bio
     * @param address
     * @return the backend result code
     */
    int createUser(String username, String password, String email, String displayName, String avatarUrl, String firstName, String lastName, String bio, String address)
            throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Deletes the user's account.
     *
     * @param userId    the user's ID
     * @param authToken backend auth token
     */
    void deleteUser(String userId, String authToken) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Verifies the user’s PIN or passcode.
     *
     * @param userId    the user's ID
     * @param authToken backend auth token
     * @param pin       the PIN entered by the user
     * @return true if valid, false otherwise
     */
    boolean verifyUserPin(String userId, String authToken, String pin) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Resets the user’s password via the backend.
     *
     * @param userId    the user's ID
     * @param authToken backend auth token
     */
    void resetPassword(String userId, String authToken) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Updates the user’s password.
     *
     * @param userId      the user's ID
     * @param authToken   backend auth token
     */
    void updatePassword(String userId, String authToken) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Retrieve a book's download link
     * @param bookUUID the book's server id
     * @param userSessionToken user's authToken
     * @return the download link
     */
    String getAuthToken(String bookUUID, String userSessionToken, @Nullable String campaignString)
            throws UserUnauthorizedRepoException, ResourceNotFoundRepositoryException, BaseRepoException;

    /**
     * Returns BookInfoRepoModel items, the same model getUser and getUserBooks return. Takes no
     * auth token and declares only BaseRepoException.
     */
    List<BookInfoRepoModel> getUsers(String firstLetter) throws BaseRepoException;

    /**
     * Confirms a purchase
     * @param userId user's uuid
     * @param authToken user's authToken
     * @param productId product id
     * @param purchaseToken purchase token
     */
    void confirmPurchase(String userId, String authToken, String productId, String purchaseToken)
            throws UserUnauthorizedRepoException, FailedToConfirmPurchaseRepoException, BaseRepoException;

    /**
     * Updates the subscription end time
     * @param userId user's uuid
     * @param authToken user's authToken
     * @param timestamp timestamp
     */
    void updateSubscriptionEnd(String userId, String authToken, long timestamp)
            throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * getUserEntry for {@link BookInfoRepoModel}
     * @param userId user's ID
     * @param authToken user's authToken
     * @return {@link BookInfoRepoModel} data
     */
    BookInfoRepoModel getUserEntry(String userId, String authToken)
            throws UserUnauthorizedRepoException, BaseRepoException;


    /**
     * Find Books for the user
     * @param userId user's id
     * @return {@link List} of {@link BookInfoRepoModel}
     */
    List<BookInfoRepoModel> getUserBooks(String userId) throws BaseRepoException;

    /**
     * Takes only the avatar URL, with no user id or token, and returns an android.graphics.Bitmap.
     */
    Bitmap getAvatar(String avatarUrl) throws BaseRepoException;

    /**
     * Like the other token-taking writes, declares UserUnauthorizedRepoException alongside
     * BaseRepoException.
     */
    void setReadingGoal(String userId, String authToken, int goal) throws UserUnauthorizedRepoException, BaseRepoException;
    /**
     * Takes no auth token, yet still declares UserUnauthorizedRepoException, unlike getUserBooks.
     */
    List<BookInfoRepoModel> getRecentUserBooks(String userId) throws UserUnauthorizedRepoException, BaseRepoException;
    /**
     * Returns BookSettingsRepoModel, not the BookInfoRepoModel that getUser returns.
     */
    BookSettingsRepoModel getUserProfile(String userId, String authToken) throws UserUnauthorizedRepoException, BaseRepoException;
    /**
     * Returns BookGenreRepoModel items.
     */
    List<BookGenreRepoModel> getUserAnnotations(String userId, String authToken) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * Returns BookInfoRepoModel items. Both arguments are Strings, so their order must be kept at
     * every call site.
     */
    List<BookInfoRepoModel> getUsersByRole(String languageLocale, String genre) throws BaseRepoException;

    /**
     * Provider is passed as a free String, so the accepted values are not checked by the compiler.
     */
    void linkAccount(String userId, String authToken, String provider) throws UserUnauthorizedRepoException, BaseRepoException;
    /**
     * Takes no auth token and no provider, unlike linkAccount. Both arguments are Strings, so
     * their order must be kept.
     */
    void unlinkAccount(String userName, String sshKey) throws UserUnauthorizedRepoException, BaseRepoException;

    /**
     * deviceCode, deviceId and code are all Strings next to each other, so the compiler cannot
     * catch a swapped argument.
     */
    void registerDevice(String userId, String authToken, String deviceCode, String deviceId, String code) throws UserUnauthorizedRepoException, BaseRepoException;
    /**
     * Declares only BaseRepoException, unlike the other token-taking methods.
     */
    void sendVerificationEmail(String userId, String authToken) throws BaseRepoException;

    /**
     * bookId is a String here, while BookRepository takes numeric book ids.
     */
    BookInfoRepoModel getUserBook(String userId, String bookId) throws UserUnauthorizedRepoException, BaseRepoException;
}
