/*
 * Declares the Retrofit calls for a book on the server: fetching details, uploading and editing
 * through multipart parts, reporting open, progress and finish, purchases, quotes and ads, and
 * downloading the file itself. Every call but downloadFile returns an ApiResponse whose second
 * type is the envelope Gson parses and whose first is the data it yields, so Void calls report
 * only success or an error text. Paths start with a slash and resolve from the host root, and
 * {mediaBookServerUUID} is filled from the matching @Path argument. The token and the UUID are
 * both Strings and their order differs between methods, so swapping them still compiles.
 */
package com.zenrebex.reader.datasources.apis;

import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.BookLanguage;
import app.data.entity.BookSettings;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BookApi {

    @POST("/api/private/book/{mediaBookServerUUID}/finish")
    @FormUrlEncoded
    ApiResponse<Void, EmptyResponse> finishBook(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                @Header("X-AUTH-TOKEN") String authToken,
                                                @Field("timestamp") long timestamp);

    /**
     * Sends no token, unlike getBookDetails and getUserBook, which fetch the same BookResponse
     * shape under private paths.
     */
    @GET("/api/book/{mediaBookServerUUID}")
    ApiResponse<BookInfoWithAuthorsDS, BookResponse> getPublicBook(@Path("mediaBookServerUUID") String mediaBookServerUUID);

    @GET("/api/private/book/{mediaBookServerUUID}")
    ApiResponse<BookInfoWithAuthorsDS, BookResponse> getBookDetails(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                                    @Header("X-AUTH-TOKEN") String authToken);

    @GET("/api/private/user/book/{mediaBookServerUUID}")
    ApiResponse<BookInfoWithAuthorsDS, BookResponse> getUserBook(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                                 @Header("X-AUTH-TOKEN") String authToken);

    @POST("/api/private/book/{mediaBookServerUUID}/delete")
    ApiResponse<Void, EmptyResponse> deleteBook(@Header("X-AUTH-TOKEN") String authToken,
                                                @Path("mediaBookServerUUID") String mediaBookServerUUID);

    /**
     * Each metadata value and the files travel as separate multipart parts built by the caller,
     * and the locale header goes alongside the token. The data is the booksUploaded count from
     * UploadResponse, or null if that key is absent.
     */
    @Multipart
    @POST("/api/private/book/upload-mobile")
    ApiResponse<Integer, UploadResponse> uploadBook(@Header("X-AUTH-TOKEN") String authToken,
                                                    @Header("locale") String locale,
                                                    @Part MultipartBody.Part authorRealName,
                                                    @Part MultipartBody.Part coAuthors,
                                                    @Part MultipartBody.Part title,
                                                    @Part MultipartBody.Part description,
                                                    @Part MultipartBody.Part isbn,
                                                    @Part MultipartBody.Part files,
                                                    @Part MultipartBody.Part booksLang);

    /**
     * freePreviewProgress is sent as an int form field, rendered as its decimal text.
     */
    @FormUrlEncoded
    @POST("/api/private/book/{mediaBookServerUUID}/make-progress-android")
    ApiResponse<Void, EmptyResponse> updateReadingProgress(@Header("X-AUTH-TOKEN") String authToken,
                                                           @Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                           @Field("freePreviewProgress") int freePreviewProgress);

    @POST("/api/private/book/{mediaBookServerUUID}/like")
    ApiResponse<Void, EmptyResponse> likeBook(@Header("X-AUTH-TOKEN") String authToken,
                                              @Path("mediaBookServerUUID") String mediaBookServerUUID);

    @POST("/api/private/book/{mediaBookServerUUID}/unlike")
    ApiResponse<Void, EmptyResponse> unlikeBook(@Header("X-AUTH-TOKEN") String authToken,
                                                @Path("mediaBookServerUUID") String mediaBookServerUUID);

    /**
     * Uses the same multipart scheme as uploadBook but targets the book named by the path UUID. It
     * sends authors, genres and genreTitle parts where uploadBook sends author, co-author and file
     * parts, and the reply carries no data.
     */
    @Multipart
    @POST("/api/private/book/{mediaBookServerUUID}/edit-mobile")
    ApiResponse<Void, EmptyResponse> editBook(@Header("X-AUTH-TOKEN") String authToken,
                                              @Header("locale") String locale,
                                              @Path("mediaBookServerUUID") String mediaBookServerUUID,
                                              @Part MultipartBody.Part title,
                                              @Part MultipartBody.Part description,
                                              @Part MultipartBody.Part isbn,
                                              @Part MultipartBody.Part authors,
                                              @Part MultipartBody.Part genres,
                                              @Part MultipartBody.Part genreTitle);

    /**
     * The data is the BookSettings that Gson reads from the reply's data key.
     */
    @GET("/api/private/book/upload-settings")
    ApiResponse<BookSettings, UploadSettingsResponse> getUploadSettings(@Header("X-AUTH-TOKEN") String authToken,
                                                                        @Header("locale") String locale);

    /**
     * The data is the list under the books key, which may be null even on success; ApiResponse
     * then reports no result body.
     */
    @GET("/api/private/user/books-reading")
    ApiResponse<List<BookInfoWithAuthorsDS>, BooksResponse> getReadingBooks(@Header("X-AUTH-TOKEN") String authToken);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @POST("/api/private/book/{mediaBookServerUUID}/open")
    ApiResponse<Void, EmptyResponse> openBook(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                              @Header("X-AUTH-TOKEN") String authToken);

    /**
     * The data comes from the primitive bookExists flag, so once the envelope reports success the
     * body is never null.
     */
    @GET("/api/private/book/check-duplicates")
    ApiResponse<Boolean, BookExistsResponse> checkDuplicates(@Header("X-AUTH-TOKEN") String authToken,
                                                             @Query("title") String title,
                                                             @Query("language") String lang);

    /**
     * The filePath argument is sent as the content query, and Retrofit URL-encodes each query
     * value.
     */
    @GET("/api/private/book/detect-language")
    ApiResponse<BookLanguage, LanguageResponse> detectLanguage(@Header("X-AUTH-TOKEN") String authToken,
                                                               @Query("title") String title,
                                                               @Query("description") String description,
                                                               @Query("content") String filePath);

    @POST("/api/private/book/{mediaBookServerUUID}/remove-from-account")
    ApiResponse<Void, EmptyResponse> removeFromAccount(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                       @Header("X-AUTH-TOKEN") String authToken);

    /**
     * The data is the string under the bookFileUrl key; marketingParams is sent as a single form
     * field.
     */
    @FormUrlEncoded
    @POST("/api/private/book/{mediaBookServerUUID}/download-link")
    ApiResponse<String, BookUrlResponse> getDownloadLink(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                         @Header("X-AUTH-TOKEN") String authToken,
                                                         @Field("marketingParams") String marketingParams);

    /**
     * productId and receipt go as form fields; the outcome is read only from the envelope, because
     * EmptyResponse carries no data.
     */
    @FormUrlEncoded
    @POST("/api/private/book/{mediaBookServerUUID}/purchase")
    ApiResponse<Void, EmptyResponse> purchaseBook(@Header("X-AUTH-TOKEN") String authToken,
                                                  @Path("mediaBookServerUUID") String mediaBookServerUUID,
                                                  @Field("productId") String productId,
                                                  @Field("receipt") String receipt);

    /**
     * The quote is sent URL-encoded in the form body.
     */
    @FormUrlEncoded
    @POST("/api/private/book/{mediaBookServerUUID}/save-quote")
    ApiResponse<Void, EmptyResponse> saveQuote(@Path("mediaBookServerUUID") String mediaBookServerUUID,
                                               @Header("X-AUTH-TOKEN") String authToken,
                                               @Field("quote") String quote);

    /**
     * Three form fields describe the ad that was shown: provider, unit id and type. The path UUID
     * names the book it was shown in.
     */
    @FormUrlEncoded
    @POST("/api/private/book/{mediaBookServerUUID}/ad-shown")
    ApiResponse<Void, EmptyResponse> reportAdShown(@Path("mediaBookServerUUID") String bookServerUUID,
                                                   @Header("X-AUTH-TOKEN") String token,
                                                    @Field("ad_provider")String adProvider,
                                                    @Field("ad_unit_id") String adMobId,
                                                    @Field("ad_type") String adType);
}
