/*
 * Fetches the books of one genre in one language from the book repository, passing both request
 * fields straight through.
 */
package com.zenrebex.reader.domain.browse.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject
import requests.GenreBooksRequest

class GetBooksForGenreUseCase @Inject constructor(
    private val booksProvider: BookRepository
) : CoroutineUseCase<GenreBooksRequest, List<Media365BookInfo>>() {
    /**
     * With NET, executeSuspend in CoroutineUseCase runs execute on Dispatchers.IO.
     */
    override val executionType: ExecutionType = ExecutionType.NET

    override suspend fun execute(request: GenreBooksRequest?): List<Media365BookInfo> {
        // A null request throws NullPointerException before the repository is reached.
        return booksProvider.getBooksForGenre(request!!.genre, request.language)
    }
}
