/*
 * Serves the media browser's home clusters as LiveData. Each public call packs its arguments into
 * its use case's request and hands both to run. run emits LOADING, runs the use case, and emits
 * its result, mapped if the caller asked, as SUCCESS, or ERROR when a UseCaseException is thrown.
 */
package browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.zenrebex.reader.domain.browse.usecases.ContinueReadingUseCase
import com.zenrebex.reader.domain.browse.usecases.GetBooksForGenreUseCase
import com.zenrebex.reader.domain.browse.usecases.NewestBooksUseCase
import com.zenrebex.reader.domain.browse.usecases.PopularBooksUseCase
import com.zenrebex.reader.domain.browse.usecases.UserFavouriteCategoriesUseCase
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import com.zenrebex.reader.presentation.common.UCResultWrapper
import requests.ContinueReadingRequest
import requests.FavouriteCategoriesRequest
import requests.GenreBooksRequest
import javax.inject.Inject

/**
 * The media home's clusters (BooksMediaBrowserService): the reader's genres, the recently read
 * books and the catalogue's popular, newest and per-genre books. Each call gives a LiveData that
 * runs its use case once it is observed: LOADING, then SUCCESS or ERROR.
 */
class BrowserViewModel @Inject constructor(
    private val favouriteCategoriesUC: UserFavouriteCategoriesUseCase,
    private val continueReadingUC: ContinueReadingUseCase,
    private val popularBooksUC: PopularBooksUseCase,
    private val newestBooksUC: NewestBooksUseCase,
    private val genreBooksUC: GetBooksForGenreUseCase,
) : ViewModel() {
    /**
     * The session and language go to the favourite-categories use case unchanged.
     */
    fun getGenres(session: String, language: String): LiveData<UCResultWrapper<List<BookInfoGenreModel>>> =
        run(favouriteCategoriesUC, FavouriteCategoriesRequest(session, language))

    /** At most [max] books, most recent first as the library gives them. */
    fun getResumedBooks(userId: Long?, max: Int): LiveData<UCResultWrapper<List<Media365BookInfo>>> =
        run(continueReadingUC, ContinueReadingRequest(userId, null)) { it.take(max) }

    /**
     * The language string alone is the request, with no session or user.
     */
    fun getPopularBooks(language: String): LiveData<UCResultWrapper<List<Media365BookInfo>>> =
        run(popularBooksUC, language)

    fun getNewestBooks(language: String): LiveData<UCResultWrapper<List<Media365BookInfo>>> =
        run(newestBooksUC, language)

    fun getBooksByGenre(genreId: String, language: String): LiveData<UCResultWrapper<List<Media365BookInfo>>> =
        run(genreBooksUC, GenreBooksRequest(genreId, language))

    /**
     * The map step runs on the use case's result before it is wrapped, and by default returns it
     * unchanged. For example, getResumedBooks passes take(max): with max 5 and 8 books, the first
     * 5 are kept.
     */
    private fun <REQ, RES> run(
        useCase: CoroutineUseCase<REQ, RES>,
        request: REQ,
        map: (RES) -> RES = { it },
    ): LiveData<UCResultWrapper<RES>> = liveData {
        // LOADING goes out first, with null data, so an observer can show progress during the
        // suspending call.
        emit(UCResultWrapper.loading<RES>(null))
        try {
            // The map step sits inside the try, so a UseCaseException from executeSuspend becomes
            // ERROR; other exceptions are not caught here.
            emit(UCResultWrapper.success(map(useCase.executeSuspend(request))))
        } catch (e: UseCaseException) {
            // ERROR carries the exception and no data.
            emit(UCResultWrapper.error<RES>(e, null))
        }
    }
}
