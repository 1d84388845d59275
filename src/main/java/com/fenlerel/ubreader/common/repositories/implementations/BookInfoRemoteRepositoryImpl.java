/*
 * Implements BookRepository by forwarding every call to the injected UserRepository data source
 * and translating its results and errors into domain form. Request objects are unpacked into plain
 * arguments, with UUIDs turned into strings through toString. Returned repo models go through
 * RepoModelTransformers to become Media365BookInfo, genre, settings or language models. Failures
 * follow one pattern: UserUnauthorizedRepoException becomes UserUnauthorizedException, a few
 * methods map one further specific exception, and any other BaseRepoException is wrapped in
 * BaseUCException. The only local logic is the text truncation in detectLanguage, and the class
 * keeps no mutable state of its own.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import android.graphics.Bitmap;

import app.book.request.AdShownParams;
import app.book.request.BookEditRequest;
import app.book.request.BookFileRequest;
import app.book.request.BookInfoRequest;
import app.book.request.BookInfoUserIdRequest;
import app.book.request.BookSessionRequest;
import app.book.request.BookUploadRequest;
import app.book.request.SaveQuoteRequest;
import app.book.request.StringPair;
import app.callbacks.BookRepository;
import com.zenrebex.reader.common.di.AppScope;
import app.repo.model.BookGenreRepoModel;
import app.repository.UserRepository;
import transformers.RepoModelTransformers;

import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.ErrorHandler;
import com.zenrebex.reader.domain.exceptions.ResourceNotFoundUCException;
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException;
import com.zenrebex.reader.repositories.billing.exceptions.FailedToConfirmPurchaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.NetworkIORepoException;
import com.zenrebex.reader.repositories.exceptions.ResourceNotFoundRepositoryException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class BookInfoRemoteRepositoryImpl implements BookRepository {
    /**
     * Upper bound, in characters, for each text field detectLanguage sends; longer strings are cut
     * to their first 180 characters.
     */
    private static final int MAX_TEXT_LENGTH = 180;

    /**
     * Sole collaborator, and every method forwards to it; the data source methods called often
     * have names unlike this class's own, so follow each call rather than the names.
     */
    private final UserRepository bookInfoRemoteDS;

    /**
     * Package-private constructor, used by injection and by the factory's newInstance in the same
     * package.
     */
    @Inject
    BookInfoRemoteRepositoryImpl(UserRepository bookInfoRemoteDS) {
        this.bookInfoRemoteDS = bookInfoRemoteDS;
    }

    /**
     * Fetches getUserBooks for the language and converts the whole list with toBookInfoModels;
     * only BaseRepoException is caught, and no UserUnauthorizedException is declared.
     */
    @Override
    public List<Media365BookInfo> getNewestBooks(String language) throws BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModels(bookInfoRemoteDS.getUserBooks(language));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    @Override
    public void saveBook(AdShownParams notifyAdShownRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            // Unpacks the AdShownParams into five arguments for registerDevice: the book UUID as a
            // string, then session token, ad provider, ad unit id and ad type; nothing is
            // returned.
            bookInfoRemoteDS.registerDevice(
                    notifyAdShownRequest.getBookUuid().toString(), notifyAdShownRequest.getUserSessionToken(),
                    notifyAdShownRequest.getAdProvider(), notifyAdShownRequest.getAdUnitId(),
                    notifyAdShownRequest.getAdType());
        } catch (UserUnauthorizedRepoException e) {
            // The unauthorized case is matched before the general BaseRepoException clause, since
            // Java takes the first catch that fits, so callers can tell it apart from other
            // repository failures.
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Passes the session token and server UUID straight to updatePassword, in that order.
     */
    @Override
    public void deleteBook(String userSessionToken, String mediaBookServerUUID) throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.updatePassword(userSessionToken, mediaBookServerUUID);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Forwards token, server UUID and the int previewPagesLeft to setReadingGoal unchanged, so
     * zero or negative counts pass through as given.
     */
    @Override
    public void setBookProgress(String userSessionToken, String mediaBookServerUUID, int previewPagesLeft) throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.setReadingGoal(userSessionToken, mediaBookServerUUID, previewPagesLeft);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Spreads nine BookEditRequest fields into updateProfile in a fixed order: token, locale,
     * server UUID, cover path, title, book language, author, genre, description. Reordering these
     * getters would swap values silently wherever the parameter types match.
     */
    @Override
    public void updateAnnotation(BookEditRequest bookEditRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.updateProfile(
                    bookEditRequest.getUserSessionToken(),
                    bookEditRequest.getLanguageLocale(),
                    bookEditRequest.getMediaBookServerUUID(),
                    bookEditRequest.getLocalBookCoverFilePath(),
                    bookEditRequest.getTitle(),
                    bookEditRequest.getBookLanguage(),
                    bookEditRequest.getAuthor(),
                    bookEditRequest.getGenre(),
                    bookEditRequest.getDescription());
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Loads genre repo models with getUserAnnotations and converts them one by one. The result
     * list is pre-sized to the source size and keeps source order, so an empty source gives an
     * empty list.
     */
    @Override
    public List<BookInfoGenreModel> getUserFavouriteCategories(String userSessionToken, String language) throws UserUnauthorizedException, BaseUCException {
        try {
            List<BookGenreRepoModel> bookInfoGenreRepoModels = bookInfoRemoteDS.getUserAnnotations(userSessionToken, language);
            List<BookInfoGenreModel> BookInfoGenreModels = new ArrayList<>(bookInfoGenreRepoModels.size());
            for (BookGenreRepoModel repoModel : bookInfoGenreRepoModels) {
                BookInfoGenreModels.add(RepoModelTransformers.toGenreModel(repoModel));
            }

            return BookInfoGenreModels;
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Converts the getUserProfile result for token and locale into a BookSettingsModel through
     * toBookSettingsModel.
     */
    @Override
    public BookSettingsModel getBookSettings(String userSessionToken, String locale) throws UserUnauthorizedException, BaseUCException {
        try {
            return RepoModelTransformers.toBookSettingsModel(bookInfoRemoteDS.getUserProfile(userSessionToken, locale));
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Returns the string from getAuthToken for the book UUID, token and campaign string; this is
     * one of two methods that also translate a third, specific exception.
     */
    @Override
    public String getBookText(BookInfoRequest bookFileUrlRequest) throws UserUnauthorizedException, ResourceNotFoundUCException, BaseUCException {
        try {
            return bookInfoRemoteDS.getAuthToken(
                    bookFileUrlRequest.getBookUUID().toString(), bookFileUrlRequest.getUserSessionToken(),
                    bookFileUrlRequest.getCampaignString());
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (ResourceNotFoundRepositoryException e) {
            // ResourceNotFoundRepositoryException is caught before BaseRepoException, so a missing
            // resource reaches callers as ResourceNotFoundUCException instead of the generic
            // wrapper.
            throw new ResourceNotFoundUCException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Forwards token and server UUID, in that order, to deleteUser and returns nothing.
     */
    @Override
    public void removeBookAsFav(String userSessionToken, String mediaBookServerUUID) throws BaseUCException, UserUnauthorizedException {
        try {
            bookInfoRemoteDS.deleteUser(userSessionToken, mediaBookServerUUID);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Wraps the caller's ErrorHandler in a RepoProgressListenerAdapter, so the data source
     * receives a repository-side listener backed by that handler, then calls uploadUserFile with
     * the file URL and the local path.
     */
    @Override
    public void loadBookCover(BookFileRequest bookFileRequest, ErrorHandler useCaseProgressListener) throws BaseUCException {
        RepoProgressListenerAdapter pListener = new RepoProgressListenerAdapter(useCaseProgressListener);
        try {
            bookInfoRemoteDS.uploadUserFile(bookFileRequest.getBookFileUrl(), bookFileRequest.getBookFileLocalPath(), pListener);
        } catch (NetworkIORepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Shortens each of the three texts on its own, then sends them with the token to login and
     * converts the reply with toLanguageModel. For example, a 250-character title becomes its
     * first 180 characters (indices 0 to 179), while a 120-character description and a null
     * content are sent unchanged. The null checks keep substring from being called on null.
     */
    @Override
    public BookInfoLanguageModel detectLanguage(String userSessionToken, String bookTitle, String bookDescription, String bookContent)
            throws UserUnauthorizedException, BaseUCException {
        // Each text is cut to MAX_TEXT_LENGTH characters before it is sent
        if (bookTitle != null && bookTitle.length() > MAX_TEXT_LENGTH) {
            bookTitle = bookTitle.substring(0, MAX_TEXT_LENGTH);
        }
        if (bookDescription != null && bookDescription.length() > MAX_TEXT_LENGTH) {
            bookDescription = bookDescription.substring(0, MAX_TEXT_LENGTH);
        }
        if (bookContent != null && bookContent.length() > MAX_TEXT_LENGTH) {
            bookContent = bookContent.substring(0, MAX_TEXT_LENGTH);
        }

        try {
            return RepoModelTransformers.toLanguageModel(
                    bookInfoRemoteDS.login(userSessionToken, bookTitle, bookDescription, bookContent));
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Returns the boolean from verifyUserPin for token, title and language locale as is.
     */
    @Override
    public boolean hasBook(String userSessionToken, String bookTitle, String bookLanguageLocale) throws UserUnauthorizedException, BaseUCException {
        try {
            return bookInfoRemoteDS.verifyUserPin(userSessionToken, bookTitle, bookLanguageLocale);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Treats the StringPair by position: getFirst and getSecond go to resetPassword as its first
     * and second arguments, so swapping them in the caller swaps them here.
     */
    @Override
    public void syncBook(StringPair deleteBookFromServerRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.resetPassword(
                    deleteBookFromServerRequest.getFirst(), deleteBookFromServerRequest.getSecond());
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Looks the book up with getUserBook by UUID string and token, and converts the single result
     * with toBookInfoModel.
     */
    @Override
    public Media365BookInfo getBookInfo(BookInfoUserIdRequest bookInfoRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModel(
                    bookInfoRemoteDS.getUserBook(bookInfoRequest.getBookUUID().toString(), bookInfoRequest.getUserSessionToken()));
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Passes the server UUID, the token and the long timestamp to updateSubscriptionEnd: UUID
     * first, then token, matching this method's parameter order.
     */
    @Override
    public void saveBookTime(String mediaBookServerUUID, String userSessionToken, long finishedTimestamp)
            throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.updateSubscriptionEnd(mediaBookServerUUID, userSessionToken, finishedTimestamp);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Fetches one record with getUser by server UUID alone, without a session token, and converts
     * it with toBookInfoModel.
     */
    @Override
    public Media365BookInfo getBookInfoById(String serverBookUUID) throws BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModel(bookInfoRemoteDS.getUser(serverBookUUID));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Same shape as getNewestBooks, but sourced from getUsers for the language.
     */
    @Override
    public List<Media365BookInfo> getPopularBooks(String language) throws BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModels(bookInfoRemoteDS.getUsers(language));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Calls getUsersByRole with language first and genre second, the reverse of this method's own
     * parameter order.
     */
    @Override
    public List<Media365BookInfo> getBooksForGenre(String genre, String language) throws BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModels(bookInfoRemoteDS.getUsersByRole(language, genre));
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Forwards the book UUID and session token to sendVerificationEmail; like the list fetchers,
     * it wraps every BaseRepoException the same way.
     */
    @Override
    public void removeBookmark(String bookUuid, String sessionToken) throws BaseUCException {
        try {
            bookInfoRemoteDS.sendVerificationEmail(bookUuid, sessionToken);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Sends token, server UUID, product id and purchase token to confirmPurchase in that order.
     */
    @Override
    public void confirmBookPurchase(String userSessionToken, String mediaBookServerUUID, String productId, String purchaseToken)
            throws UserUnauthorizedException, FailedToConfirmPurchaseUCException, BaseUCException {
        try {
            bookInfoRemoteDS.confirmPurchase(userSessionToken, mediaBookServerUUID, productId, purchaseToken);
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (FailedToConfirmPurchaseRepoException e) {
            // The new exception is built without the caught one, so the repository exception's
            // cause and details are not carried past this point.
            throw new FailedToConfirmPurchaseUCException();
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Returns the int from createUser, which is called with nine BookUploadRequest fields: token,
     * locale, book file path, cover path, title, language, author, genre, description.
     */
    @Override
    public int getBookCount(BookUploadRequest bookUploadRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            return bookInfoRemoteDS.createUser(
                    bookUploadRequest.getUserSessionToken(),
                    bookUploadRequest.getLocale(),
                    bookUploadRequest.getLocalBookFilePath(),
                    bookUploadRequest.getLocalBookCoverFilePath(),
                    bookUploadRequest.getTitle(),
                    bookUploadRequest.getLanguage(),
                    bookUploadRequest.getAuthor(),
                    bookUploadRequest.getGenre(),
                    bookUploadRequest.getDescription());
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Like getBookInfo, but reads through getUserEntry; both pass the UUID string and then the
     * token.
     */
    @Override
    public Media365BookInfo getBookDetails(BookInfoUserIdRequest bookInfoRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModel(
                    bookInfoRemoteDS.getUserEntry(bookInfoRequest.getBookUUID().toString(), bookInfoRequest.getUserSessionToken()));
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Converts the getRecentUserBooks list for the token with toBookInfoModels; unlike the
     * language-based list methods, it also maps the unauthorized case.
     */
    @Override
    public List<Media365BookInfo> getBooksForUser(String userSessionToken) throws UserUnauthorizedException, BaseUCException {
        try {
            return RepoModelTransformers.toBookInfoModels(bookInfoRemoteDS.getRecentUserBooks(userSessionToken));
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Sends only the book UUID string and session token from the BookSessionRequest to
     * unlinkAccount.
     */
    @Override
    public void saveSettings(BookSessionRequest notifyBookOpenedRequest)
            throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.unlinkAccount(notifyBookOpenedRequest.getBookUUID().toString(),
                    notifyBookOpenedRequest.getUserSessionToken());
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Passes the server UUID string, the session token and the quoted text to linkAccount; unlike
     * in detectLanguage, the text is not truncated.
     */
    @Override
    public void saveProgress(SaveQuoteRequest saveQuoteRequest) throws UserUnauthorizedException, BaseUCException {
        try {
            bookInfoRemoteDS.linkAccount(saveQuoteRequest.getBookServerUUID().toString(),
                    saveQuoteRequest.getUserSessionToken(), saveQuoteRequest.getQuotedText());
        } catch (UserUnauthorizedRepoException e) {
            throw new UserUnauthorizedException(e);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }

    /**
     * Returns the Bitmap from getAvatar for the URL unchanged, wrapping any BaseRepoException.
     */
    @Override
    public Bitmap getCover(String url) throws BaseUCException {
        try {
            return bookInfoRemoteDS.getAvatar(url);
        } catch (BaseRepoException e) {
            throw new BaseUCException(e);
        }
    }
}
