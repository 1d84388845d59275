package app.repository;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.common.exceptions.FileSystemRepoException;

import java.util.List;

import app.repo.model.BookInfoRepoModel;
import kotlinx.coroutines.flow.Flow;
import jalsanex.UserMarkRepoModel;

/**
 * Inherits updateItem, deleteItem and insertItem from CrudRepository, so a book can be written
 * either through those generic methods or through insertBook, saveBook and deleteBook below. Keep
 * both paths consistent when changing persistence. getBooksPage is the only query here declaring
 * no checked exception, so implementations cannot throw BaseRepoException from it. Book ids are
 * boxed Long in findLastOpenedBook, findBookById and getBooksBySeries, but primitive long elsewhere.
 */
public interface BookRepository extends CrudRepository<BookInfoRepoModel> {

    // ---------- Queries ----------

    /** Get all books. */
    List<BookInfoRepoModel> getAllBooks() throws BaseRepoException;

    /** Get recently opened books. */
    List<BookInfoRepoModel> getRecentBooks(long limit) throws BaseRepoException;

    /** Paginated list of books inside a collection. */
    List<BookInfoRepoModel> getBooksPage(long collectionId, int page);

    /** Count books. */
    int countBooks(@NonNull String query,
              @NonNull String source) throws BaseRepoException;

    /** Observe number of books (Flow for reactivity). */
    Flow<Integer> observeBookCount(@NonNull String collectionUuid,
                                            @NonNull String query) throws BaseRepoException;

    /** The book the user opened last. */
    BookInfoRepoModel findLastOpenedBook(Long userId) throws BaseRepoException;

    /**
     * Annotated Nullable like findBookByPath and findBook. userId is a primitive long but bookId a
     * boxed Long, so Java callers can pass null for bookId but not for userId.
     */
    @Nullable
    BookInfoRepoModel findBookById(long userId, Long bookId)  throws BaseRepoException;

    /** Get a book by file path. */
    @Nullable
    BookInfoRepoModel findBookByPath(String path) throws BaseRepoException;

    /** Get a book by uuid and user id. */
    @Nullable
    BookInfoRepoModel findBook(String uuid, Long userId) throws BaseRepoException;

    /** Get books inside a collection. */
    List<BookInfoRepoModel> getBooksByCollection(long collectionId) throws BaseRepoException;

    /** Get books belonging to a series. */
    List<BookInfoRepoModel> getBooksBySeries(Long seriesId) throws BaseRepoException;

    /** Search books by text within a collection. */
    List<BookInfoRepoModel> searchBooksInCollection(long collectionId,
                                        long folderId,
                                    String query) throws BaseRepoException;

    /** Insert new book. */
    long insertBook(BookInfoRepoModel book) throws BaseRepoException;

    /** Insert or update a book. */
    long saveBook(BookInfoRepoModel book) throws BaseRepoException;



    /** Delete a book by id. */
    void deleteBook(long bookId) throws BaseRepoException;

    /** Search books by text. */
    List<BookInfoRepoModel> searchBooks(long sourceType,
                                        long queryTimeStamp,
                                 String query) throws BaseRepoException;

    /** Search books by text within a folder. */
    List<BookInfoRepoModel> searchBooksInFolder(long collection,
                                                long folderId,
                                         String query) throws BaseRepoException;

    /** Get resolved book cover path. */
    @Nullable
    String getBookCoverPath(@NonNull BookInfoRepoModel book) throws BaseRepoException;

    /** Save cover bitmap and return file path. */
    String saveCover(String bookUuid, Bitmap bitmap) throws BaseRepoException;

    /** Delete cover file at path. */
    void deleteCoverFile(@NonNull String path) throws FileSystemRepoException;

    // ---------- Bookmarks ----------

    /** Get bookmarks page for a book. */
    @NonNull
    List<UserMarkRepoModel> getBookmarks(long bookId, int page) throws BaseRepoException;

    /** Delete a user mark; true when a row was removed. */
    boolean deleteUserMark(UserMarkRepoModel bookmark) throws BaseRepoException;

    /** Check if a book exists in the library. */
    boolean isBookInLibrary(long bookId) throws BaseRepoException;

    /** Get all bookmarks for a book. */
    @NonNull
    List<UserMarkRepoModel> getBookmarksForBook(@NonNull BookInfoRepoModel book) throws BaseRepoException;

    /** Update a bookmark. */
    UserMarkRepoModel updateBookmark(UserMarkRepoModel uuid) throws BaseRepoException;

    /** Observe a book's user marks as Flow. */
    Flow<List<UserMarkRepoModel>> getUserMarksForBook(long bookId) throws BaseRepoException;

    /** Update last read position. */
    void updateLastPosition(@NonNull String bookUuid,
                            @NonNull String filePath,
                            int progress) throws BaseRepoException;

    /** Update reading progress. */
    void updateProgress(@NonNull String bookUuid,
                                     @NonNull String filePath,
                                     int progress) throws BaseRepoException;


    /** Get library books. */
    List<BookInfoRepoModel> getLibraryBooks() throws BaseRepoException;

    /** Get books in a range of ids. */
    List<BookInfoRepoModel> getBooksInRange(long startId, long endId) throws BaseRepoException;
}
