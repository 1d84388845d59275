/*
 * Serves UserRepository from the network. Most methods call one BookApi or CatalogApi endpoint,
 * pass the ApiResponse through the inherited unwrap, and map the body with ModelMapper when a
 * repository model is returned. Where a method declares UserUnauthorizedRepoException, an
 * unauthorized result becomes that exception; in most methods other data-source failures become
 * BaseRepoException. confirmPurchase checks its response without unwrap. The class also streams a
 * download to a file with progress callbacks, builds multipart uploads from local files, enqueues
 * a WorkManager job and loads a bitmap through Glide; the Application held in a field serves the
 * last two.
 */
package com.zenrebex.reader.datasources.implementations;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;

import com.zenrebex.reader.common.di.AppScope;
import app.data.entity.GenreBooks;
import app.repo.model.BookGenreRepoModel;
import app.repo.model.BookInfoRepoModel;
import app.repo.model.BookLanguageRepoModel;
import app.repo.model.BookSettingsRepoModel;
import app.repo.model.DownloadProgress;
import app.repository.UserRepository;
import progress.ProgressListener;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.BookApi;
import com.zenrebex.reader.datasources.apis.CatalogApi;
import com.zenrebex.reader.datasources.exceptions.NetworkRequestFailedDSException;
import com.zenrebex.reader.datasources.exceptions.ServerResponseSuccessFalseDSException;
import com.zenrebex.reader.datasources.exceptions.UserUnauthorizedDSException;
import com.zenrebex.reader.datasources.workers.RemoveBookFromAccountWorker;
import com.zenrebex.reader.repositories.billing.exceptions.FailedToConfirmPurchaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.DataSourceException;
import com.zenrebex.reader.repositories.common.exceptions.NetworkIORepoException;
import com.zenrebex.reader.repositories.exceptions.ResourceNotFoundRepositoryException;
import com.zenrebex.reader.repositories.exceptions.UserUnauthorizedRepoException;

import datamapping.ModelMapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Book Remote Datasource
 */
@AppScope
public class BookRemoteDSImpl extends BaseDataSource implements UserRepository {

    private final BookApi bookInfoApi;
    private final CatalogApi mediaBrowseApi;
    /**
     * The injected Application, used as the context for WorkManager in sendVerificationEmail and
     * for Glide in getAvatar.
     */
    private final Context context;

    /**
     * Constructor
     *
     * @param bookInfoApi     book info api
     * @param mediaBrowseApi  media browse api
     * @param context         the application context
     */
    @Inject
    public BookRemoteDSImpl(final BookApi bookInfoApi,
                            final CatalogApi mediaBrowseApi,
                            final Application context) {
        // Dagger calls this constructor through BookRemoteDSFactory; all three fields are final
        // and set only here.
        this.bookInfoApi = bookInfoApi;
        this.mediaBrowseApi = mediaBrowseApi;
        this.context = context;
    }

    /**
     * @param body                 Http body
     * @param bookFileLocalPath    Destination path
     * @param repoProgressListener Callback for listening progress updates
     * @throws IOException Is Thrown if an error occurs during writing
     */
    private void writeBodyToFile(final ResponseBody body,
                                 final String bookFileLocalPath,
                                 final ProgressListener repoProgressListener) throws IOException {
        // Reads go through this 4096-byte array over an 8192-byte buffered stream, and progress is
        // checked once per read.
        final byte[] data = new byte[4096];
        // contentLength() is -1 when the length is unknown; every percentage below is then
        // negative, never rises above zero, and the listener is never called.
        final long total = body.contentLength();
        final File bookFile = new File(bookFileLocalPath);
        // The body is listed as a resource, so it is closed along with both streams even when a
        // read or write throws. FileOutputStream creates the destination file, or truncates it if
        // it exists.
        try (ResponseBody ignored = body;
             InputStream inputStream = new BufferedInputStream(body.byteStream(), 8192);
             OutputStream output = new FileOutputStream(bookFile)) {

            long readBytes = 0;
            int count;
            int currentProgress = 0;

            // read returns -1 at end of stream and may fill only part of the array, so count, not
            // the array length, decides how much is added and written.
            while ((count = inputStream.read(data)) != -1) {
                readBytes += count;
                // Whole-percent progress, truncated: with total 10000, reads of 4096, 4096 and
                // 1808 bytes give 40, 81 and 100.
                final int readProgress = (int) ((double) readBytes / (double) total * 100);

                // The listener fires only when the whole percentage rises, so a body that matches
                // its contentLength yields at most 100 callbacks, not one per read;
                // currentProgress holds the last value reported.
                if (readProgress > currentProgress) {
                    final DownloadProgress downloadProgressModel = new DownloadProgress();
                    downloadProgressModel.setTotalBytes(total);
                    downloadProgressModel.setDownloadedBytes(readBytes);
                    // Progress is reported before this chunk is written, so downloadedBytes
                    // already counts it.
                    repoProgressListener.onProgress(downloadProgressModel);
                    currentProgress = readProgress;
                }

                output.write(data, 0, count);
            }

            output.flush();
        }
    }

    @Override
    public List<BookInfoRepoModel> getUserBooks(final String languageLocale) throws BaseRepoException {
        // Fixed query values: page 0, sortBy "popular" and excludeBooks 0. getUsers and
        // getUsersByRole send the same three. No session token is sent, so an unauthorized reply
        // surfaces as BaseRepoException.
        final int page = 0;
        final String sortBy = "popular";
        final int excludeBooks = 0;

        try {
            return ModelMapper.toBookInfoModels(unwrap(
                    mediaBrowseApi.getNewestBooks(page, sortBy, excludeBooks, languageLocale)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public BookInfoRepoModel getUserBook(final String bookUUID,
                                         final String userSessionToken) throws UserUnauthorizedRepoException,
            BaseRepoException {
        try {
            // Fetches one book with the session token and maps it with toBookInfoModel. An
            // unauthorized reply becomes UserUnauthorizedRepoException; any other
            // DataSourceException becomes BaseRepoException, with the cause kept.
            return ModelMapper.toBookInfoModel(unwrap(bookInfoApi.getUserBook(bookUUID, userSessionToken)));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void uploadUserFile(final String bookFileUrl,
                               final String bookFileLocalPath,
                               final ProgressListener repoProgressListener) throws NetworkIORepoException {
        // Passes the URL to bookInfoApi.downloadFile and runs the call synchronously, so this
        // blocks the calling thread for the whole transfer.
        final Call<ResponseBody> call = bookInfoApi.downloadFile(bookFileUrl);
        try {
            final Response<ResponseBody> response = call.execute();
            // A status outside 200 to 299 ends here, before the file is opened, so the destination
            // path is left untouched.
            if (!response.isSuccessful()) {
                throw new NetworkIORepoException("No response present");
            }

            final ResponseBody body = response.body();
            // A successful response can still lack a body; this is reported without creating the
            // file.
            if (body == null) {
                throw new NetworkIORepoException("No response body present");
            }
            // The download and every progress callback run on this thread; an IOException from the
            // network or from the file is wrapped in NetworkIORepoException.
            writeBodyToFile(body, bookFileLocalPath, repoProgressListener);
        } catch (IOException e) {
            throw new NetworkIORepoException(e);
        }
    }

    @Override
    public void updateProfile(final String userSessionToken,
                              final String languageLocale,
                              final String bookServerUUID,
                              final @Nullable String bookCoverFilePath,
                              final String title,
                              final String language,
                              final String authors,
                              final String genre,
                              final @Nullable String description)
            throws UserUnauthorizedRepoException, BaseRepoException {

        // The cover part stays null when no cover path is given, and null is then passed to
        // editBook in its place.
        MultipartBody.Part bookCover = null;
        if (bookCoverFilePath != null) {
            final File file = new File(bookCoverFilePath);
            final RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            bookCover = MultipartBody.Part.createFormData("coverImage", file.getName(), requestBody);
        }

        final MultipartBody.Part titleField = MultipartBody.Part.createFormData("title", title);
        final MultipartBody.Part languageField = MultipartBody.Part.createFormData("language", language);
        final MultipartBody.Part authorsField = MultipartBody.Part.createFormData("authors", authors);
        final MultipartBody.Part genreField = MultipartBody.Part.createFormData("genre", genre);
        // A null or empty description is sent as an empty string, so the description field is
        // always present in the form.
        final MultipartBody.Part descriptionField =
                MultipartBody.Part.createFormData("description", TextUtils.isEmpty(description) ? "" : description);

        try {
            // The reply body is discarded; unwrap is called only for its checks and exception
            // mapping.
            unwrap(bookInfoApi.editBook(userSessionToken,
                    languageLocale,
                    bookServerUUID,
                    bookCover,
                    titleField,
                    languageField,
                    authorsField,
                    genreField,
                    descriptionField));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public int createUser(final String userSessionToken,
                          final String languageLocale,
                          final String bookFilePath,
                          final String bookCoverFilePath,
                          final String title,
                          final String language,
                          final String authors,
                          final String genre,
                          final String description)
            throws UserUnauthorizedRepoException, BaseRepoException {

        final File file = new File(bookFilePath);
        // A null media type gives the book file part no Content-Type of its own; the file is read
        // from disk when the request body is written.
        final RequestBody bookFileRequestBody = RequestBody.create(null, file);

        // Sent under the part name file, with the local file's name as the filename.
        final MultipartBody.Part bookField =
                MultipartBody.Part.createFormData("file", file.getName(), bookFileRequestBody);

        MultipartBody.Part bookCoverField = null;

        // This parameter is not annotated nullable, yet null is handled as in updateProfile: the
        // cover part stays null.
        if (bookCoverFilePath != null) {
            final File coverFile = new File(bookCoverFilePath);
            final RequestBody bookCoverFileRequestBody =
                    RequestBody.create(MediaType.parse("image/*"), coverFile);
            bookCoverField = MultipartBody.Part.createFormData("coverImage", coverFile.getName(), bookCoverFileRequestBody);
        }

        final MultipartBody.Part titleField = MultipartBody.Part.createFormData("title", title);
        final MultipartBody.Part languageField = MultipartBody.Part.createFormData("language", language);
        final MultipartBody.Part authorsField = MultipartBody.Part.createFormData("authors", authors);
        final MultipartBody.Part genreField = MultipartBody.Part.createFormData("genre", genre);

        final MultipartBody.Part descriptionField =
                MultipartBody.Part.createFormData("description", TextUtils.isEmpty(description) ? "" : description);

        try {
            // The unwrapped body is the int returned to the caller; exceptions map as in
            // getUserBook.
            return unwrap(bookInfoApi.uploadBook(userSessionToken,
                    languageLocale,
                    bookField,
                    bookCoverField,
                    titleField,
                    languageField,
                    authorsField,
                    genreField,
                    descriptionField));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public List<BookInfoRepoModel> getRecentUserBooks(final String userSessionToken)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Reads getReadingBooks with the token and maps the list with toBookInfoModels.
            return ModelMapper.toBookInfoModels(unwrap(bookInfoApi.getReadingBooks(userSessionToken)));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void updatePassword(final String userSessionToken,
                               final String bookServerUUID)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Calls likeBook with the token and server UUID; the body is discarded and only
            // unwrap's checks matter.
            unwrap(bookInfoApi.likeBook(userSessionToken, bookServerUUID));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void setReadingGoal(final String userSessionToken,
                               final String bookServerUUID,
                               final int previewPagesLeft)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // previewPagesLeft is passed unchanged to updateReadingProgress; nothing here checks
            // its range.
            unwrap(bookInfoApi.updateReadingProgress(userSessionToken, bookServerUUID, previewPagesLeft));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public List<BookGenreRepoModel> getUserAnnotations(final String userSessionToken,
                                                       final String languageLocale)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            final List<GenreBooks> genreBooks =
                    unwrap(mediaBrowseApi.getBookLists(userSessionToken, languageLocale));

            final List<BookGenreRepoModel> bookGenreRepoModels = new ArrayList<>();

            // Each GenreBooks entry contributes only its category, mapped by toBookGenreModel. The
            // result keeps the server's order and is empty when the server list is empty.
            for (final GenreBooks genreBooksModel : genreBooks) {
                bookGenreRepoModels.add(ModelMapper.toBookGenreModel(genreBooksModel.getCategory()));
            }

            return bookGenreRepoModels;
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public BookSettingsRepoModel getUserProfile(final String userSessionToken,
                                                final String languageLocale)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Reads getUploadSettings for the given locale and maps the reply with
            // toSettingsModel.
            return ModelMapper.toSettingsModel(unwrap(bookInfoApi.getUploadSettings(userSessionToken, languageLocale)));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void deleteUser(final String userSessionToken,
                           final String bookServerUUID)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Calls unlikeBook with the token and UUID; as in updatePassword, the reply body is
            // ignored.
            unwrap(bookInfoApi.unlikeBook(userSessionToken, bookServerUUID));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public BookLanguageRepoModel login(final String userSessionToken,
                                       final String bookTitle,
                                       final String bookDescription,
                                       final String bookContent)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Sends title, description and content to detectLanguage, and maps the reply with
            // toBookLanguageModel.
            return ModelMapper.toBookLanguageModel(
                    unwrap(bookInfoApi.detectLanguage(userSessionToken, bookTitle, bookDescription, bookContent)));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public boolean verifyUserPin(final String userSessionToken,
                                 final String bookTitle,
                                 final String bookLanguage)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Returns the boolean body of checkDuplicates for the given title and language,
            // unchanged.
            return unwrap(bookInfoApi.checkDuplicates(userSessionToken, bookTitle, bookLanguage));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void updateSubscriptionEnd(final String mediaBookServerUUID,
                                      final String userSessionToken,
                                      final long timestamp)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Here the UUID comes before the token; the timestamp goes to finishBook as given,
            // with no unit conversion.
            unwrap(bookInfoApi.finishBook(mediaBookServerUUID, userSessionToken, timestamp));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public BookInfoRepoModel getUser(final String bookServerUUID) throws BaseRepoException {
        try {
            // No session token is involved: getPublicBook takes only the UUID, and every
            // DataSourceException becomes BaseRepoException.
            return ModelMapper.toBookInfoModel(unwrap(bookInfoApi.getPublicBook(bookServerUUID)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public List<BookInfoRepoModel> getUsers(final String languageLocale) throws BaseRepoException {
        final int page = 0;
        final String sortBy = "popular";
        final int excludeBooks = 0;

        try {
            // Only the locale varies between calls, so repeated calls ask getPopularBooks for the
            // same first page.
            return ModelMapper.toBookInfoModels(unwrap(
                    mediaBrowseApi.getPopularBooks(page, sortBy, excludeBooks, languageLocale)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public List<BookInfoRepoModel> getUsersByRole(final String languageLocale, final String genre) throws BaseRepoException {
        final int page = 0;
        final String sortBy = "popular";
        final int excludeBooks = 0;

        try {
            // The genre is passed first, ahead of the fixed paging values; the first page is
            // always requested.
            return ModelMapper.toBookInfoModels(unwrap(
                    mediaBrowseApi.getGenreBooks(genre, page, sortBy, excludeBooks, languageLocale)));
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void resetPassword(final String userSessionToken,
                              final String bookServerUUID)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Calls deleteBook with the token and UUID; the reply body is ignored.
            unwrap(bookInfoApi.deleteBook(userSessionToken, bookServerUUID));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void confirmPurchase(final String userSessionToken,
                                final String bookServerUUID,
                                final String productId,
                                final String purchaseToken)
            throws UserUnauthorizedRepoException, FailedToConfirmPurchaseRepoException,
            BaseRepoException {
        // The raw ApiResponse is checked here instead of through unwrap, which lets a
        // server-reported failure map to FailedToConfirmPurchaseRepoException. The checks keep
        // unwrap's order.
        final ApiResponse purchaseBookResponse =
                bookInfoApi.purchaseBook(userSessionToken, bookServerUUID, productId, purchaseToken);

        if (purchaseBookResponse.isUnauthorized()) {
            final String errorMsg = purchaseBookResponse.errorMessage;
            // A null error message is replaced by an empty string before the exception is built.
            throw new UserUnauthorizedRepoException(errorMsg != null ? errorMsg : "");
        }

        if (!purchaseBookResponse.isSuccessful()) {
            // A failed request becomes BaseRepoException with no message or cause.
            throw new BaseRepoException();
        }

        if (!purchaseBookResponse.isServerSuccess()) {
            // Reached when the HTTP call succeeded but the server reported failure; on full
            // success the method returns without reading the body.
            throw new FailedToConfirmPurchaseRepoException();
        }
    }

    @Override
    public BookInfoRepoModel getUserEntry(final String bookUUID,
                                          final String userSessionToken)
            throws UserUnauthorizedRepoException, BaseRepoException {

        try {
            // Same flow as getUserBook but through getBookDetails, again with the UUID before the
            // token.
            return ModelMapper.toBookInfoModel(unwrap(bookInfoApi.getBookDetails(bookUUID, userSessionToken)));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void registerDevice(final String mediaBookServerUUID,
                               final String userSessionToken,
                               final String adProvider,
                               final String adUnitId,
                               final String adType)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // The ad provider, unit id and type go to reportAdShown unchanged; the reply body is
            // ignored.
            unwrap(bookInfoApi.reportAdShown(mediaBookServerUUID, userSessionToken, adProvider, adUnitId, adType));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void linkAccount(final String bookServerUUID,
                            final String userSessionToken,
                            final String quotedText)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // The quoted text goes to saveQuote as given, with no trimming or length check here.
            unwrap(bookInfoApi.saveQuote(bookServerUUID, userSessionToken, quotedText));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void unlinkAccount(final String mediaBookServerUUID,
                              final String userSessionToken)
            throws UserUnauthorizedRepoException, BaseRepoException {
        try {
            // Calls openBook with the UUID, then the token; only unwrap's checks matter.
            unwrap(bookInfoApi.openBook(mediaBookServerUUID, userSessionToken));
        } catch (UserUnauthorizedDSException e) {
            throw new UserUnauthorizedRepoException(e);
        } catch (DataSourceException e) {
            throw new BaseRepoException(e);
        }
    }

    @Override
    public void sendVerificationEmail(final String mediaBookServerUUID, final String userSessionToken)
            throws BaseRepoException {
        try {
            // The work is deferred: the request runs only once a network connection is available,
            // and this method returns as soon as it is enqueued, so a later failure inside the
            // worker never reaches the caller.
            final Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // The token and UUID reach the worker as input data, under key constants defined on
            // RemoveBookFromAccountWorker.
            final Data inputData = new Data.Builder()
                    .putString(RemoveBookFromAccountWorker.authTokenKey,
                            userSessionToken)
                    .putString(RemoveBookFromAccountWorker.bookUuidKey,
                            mediaBookServerUUID)
                    .build();

            final OneTimeWorkRequest removeBookWorkRequest =
                    new OneTimeWorkRequest.Builder(RemoveBookFromAccountWorker.class)
                            .setConstraints(constraints)
                            .setInputData(inputData)
                            .build();

            // Enqueued without a unique name, so calling twice for the same book queues two
            // separate requests.
            WorkManager.getInstance(context)
                    .enqueue(removeBookWorkRequest);
        } catch (Exception e) {
            // Any exception while building or enqueueing, runtime ones included, is wrapped in
            // BaseRepoException.
            throw new BaseRepoException(e);
        }
    }

    @Override
    public String getAuthToken(final String bookUUID,
                               final String userSessionToken,
                               final @Nullable String campaignString)
            throws UserUnauthorizedRepoException, ResourceNotFoundRepositoryException,
            BaseRepoException {
        try {
            // Returns the string body of getDownloadLink; campaignString may be null and is passed
            // through as is.
            return unwrap(bookInfoApi.getDownloadLink(bookUUID, userSessionToken, campaignString));
        } catch (UserUnauthorizedDSException e) {
            // Unlike the other unauthorized branches, this one keeps neither the cause nor its
            // message.
            throw new UserUnauthorizedRepoException();
        } catch (ServerResponseSuccessFalseDSException e) {
            // A success-false reply maps to ResourceNotFoundRepositoryException rather than to
            // BaseRepoException.
            throw new ResourceNotFoundRepositoryException(e);
        } catch (NetworkRequestFailedDSException e) {
            // Only a failed request or a null response reaches this branch.
            throw new BaseRepoException(e);
        }
    }

    @Override
    public Bitmap getAvatar(String url) throws BaseRepoException {
        try {
            // submit() with no size loads the image at its original size, and get() blocks until
            // Glide finishes. Glide rejects get() on the main thread, so this must run on a
            // background thread.
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception ex) {
            // Load failures, interruption and Glide's main-thread check all surface as
            // BaseRepoException.
            throw new BaseRepoException(ex);
        }
    }
}
