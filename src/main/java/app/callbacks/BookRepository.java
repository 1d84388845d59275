/*
 * Book data access for the use cases. It fetches book lists, details, text, covers and settings,
 * and it writes progress, settings, quotes, bookmarks, favourites, sync data and purchase
 * confirmations. Every method may throw BaseUCException. getNewestBooks, getBookInfoById,
 * getPopularBooks, getBooksForGenre, removeBookmark and getCover are the only ones that do not
 * also declare UserUnauthorizedException. The two default methods forward to getBookText and
 * getCover, so an implementer supplies only those and both caller-facing names follow.
 */
package app.callbacks;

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

import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.ErrorHandler;
import com.zenrebex.reader.domain.exceptions.ResourceNotFoundUCException;
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException;

import java.util.List;

public interface BookRepository {

    List<Media365BookInfo> getNewestBooks(String language) throws BaseUCException;

    void saveBook(AdShownParams model) throws UserUnauthorizedException, BaseUCException;

    void deleteBook(String hash, String id) throws UserUnauthorizedException, BaseUCException;

    void setBookProgress(String email, String token, int progress) throws UserUnauthorizedException, BaseUCException;

    void updateAnnotation(BookEditRequest info) throws UserUnauthorizedException, BaseUCException;

    List<BookInfoGenreModel> getUserFavouriteCategories(String userSessionToken, String language) throws UserUnauthorizedException, BaseUCException;

    BookSettingsModel getBookSettings(String email, String token) throws UserUnauthorizedException, BaseUCException;

    /**
     * getBookFileUrl returns this result unchanged, so changing what this method returns also
     * changes the file URL that callers receive. Besides the common exceptions, it can also throw
     * ResourceNotFoundUCException.
     */
    String getBookText(BookInfoRequest model) throws UserUnauthorizedException, ResourceNotFoundUCException, BaseUCException;

    /**
     * The book file's URL as GetBookFileUrlUseCase asks for it: the same call as getBookText.
     */
    default String getBookFileUrl(BookInfoRequest model) throws UserUnauthorizedException, ResourceNotFoundUCException, BaseUCException {
        // It passes the same request object and adds no handling, so any of the three declared
        // exceptions reaches the caller as thrown.
        return getBookText(model);
    }

    void removeBookAsFav(String userSessionToken, String mediaBookServerUUID) throws BaseUCException, UserUnauthorizedException;

    void loadBookCover(BookFileRequest file, ErrorHandler errorHandler) throws BaseUCException;

    BookInfoLanguageModel detectLanguage(String userSessionToken, String bookTitle, String bookDescription, String bookContent) throws UserUnauthorizedException, BaseUCException;

    boolean hasBook(String hash, String bookInfoFileHandle, String token) throws UserUnauthorizedException, BaseUCException;

    void syncBook(StringPair fields) throws UserUnauthorizedException, BaseUCException;

    Media365BookInfo getBookInfo(BookInfoUserIdRequest request) throws UserUnauthorizedException, BaseUCException;

    void saveBookTime(String id, String bookHash, long timer) throws UserUnauthorizedException, BaseUCException;

    Media365BookInfo getBookInfoById(String id) throws BaseUCException;

    List<Media365BookInfo> getPopularBooks(String language) throws BaseUCException;

    List<Media365BookInfo> getBooksForGenre(String genre, String userId) throws BaseUCException;

    void removeBookmark(String id, String hash) throws BaseUCException;

    /**
     * FailedToConfirmPurchaseUCException is declared separately, so callers can treat a failed
     * confirmation apart from general failures.
     */
    void confirmBookPurchase(String hash, String id, String orderId, String token) throws UserUnauthorizedException, FailedToConfirmPurchaseUCException, BaseUCException;

    int getBookCount(BookUploadRequest request) throws UserUnauthorizedException, BaseUCException;

    Media365BookInfo getBookDetails(BookInfoUserIdRequest request) throws UserUnauthorizedException, BaseUCException;

    List<Media365BookInfo> getBooksForUser(String hash) throws UserUnauthorizedException, BaseUCException;

    void saveSettings(BookSessionRequest params) throws UserUnauthorizedException, BaseUCException;

    void saveProgress(SaveQuoteRequest params) throws UserUnauthorizedException, BaseUCException;

    /**
     * downloadBookCover forwards here, so an override of this method changes the result under both
     * names.
     */
    Bitmap getCover(String id) throws BaseUCException;

    /**
     * The cover as DownloadBookCoverUseCase asks for it: the same call as getCover.
     */
    default Bitmap downloadBookCover(String id) throws BaseUCException {
        // No caching or conversion happens here. Both the bitmap and any BaseUCException come
        // straight from getCover.
        return getCover(id);
    }
}
