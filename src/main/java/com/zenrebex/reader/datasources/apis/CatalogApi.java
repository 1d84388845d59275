/*
 * Declares the catalog calls: one token-bound set of genre lists and three paged book lists.
 * getBookLists sends the token and locale headers and yields GenreBooks lists. The paged calls
 * send no token, take the same four query values and differ only in path.
 */
package com.zenrebex.reader.datasources.apis;

import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.GenreBooks;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CatalogApi {

    /**
     * The data is the favoriteCategories list parsed by BookListsResponse.
     */
    @NotNull
    @GET("/api/catalog/book-lists")
    ApiResponse<List<GenreBooks>, BookListsResponse> getBookLists(@Header("X-AUTH-TOKEN") @NotNull final String authToken,
                                                                  @Header("locale") @NotNull final String locale);

    /**
     * page, sortBy, excludeBooks and bookLanguage go as query parameters. Retrofit encodes the
     * strings, and each int is sent as its decimal text.
     */
    @GET("/api/catalog/popular-books")
    @NotNull
    ApiResponse<List<BookInfoWithAuthorsDS>, BooksResponse> getPopularBooks(@Query("page") final int page,
                                                                            @Query("sortBy") @NotNull final String sortBy,
                                                                            @Query("excludeBooks") final int excludeBooks,
                                                                            @Query("bookLanguage") @NotNull final String bookLanguage);

    @GET("/api/catalog/newest-books")
    @NotNull
    ApiResponse<List<BookInfoWithAuthorsDS>, BooksResponse> getNewestBooks(@Query("page") final int page,
                                                                           @Query("sortBy") @NotNull final String sortBy,
                                                                           @Query("excludeBooks") final int excludeBooks,
                                                                           @Query("bookLanguage") @NotNull final String bookLanguage);


    /**
     * genreName fills {genre_name} and is URL-encoded by Retrofit, so spaces in a name do not
     * break the path.
     */
    @GET("/api/catalog/genre/{genre_name}")
    @NotNull
    ApiResponse<List<BookInfoWithAuthorsDS>, BooksResponse> getGenreBooks(@Path("genre_name") @NotNull final String genreName,
                                                                           @Query("page") final int page,
                                                                           @Query("sortBy") @NotNull final String sortBy,
                                                                           @Query("excludeBooks") final int excludeBooks,
                                                                           @Query("bookLanguage") @NotNull final String bookLanguage);

}
