/*
 * Fetches the popular books from the book repository, using the plain String request as the call's
 * only argument.
 */
package com.zenrebex.reader.domain.browse.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class PopularBooksUseCase @Inject constructor(
    private val booksProvider: BookRepository
) : CoroutineUseCase<String, List<Media365BookInfo>>() {
    /**
     * With NET, the repository call runs on Dispatchers.IO through executeSuspend.
     */
    override val executionType: ExecutionType = ExecutionType.NET

    override suspend fun execute(request: String?): List<Media365BookInfo> {
        // The String must be non-null, since !! throws NullPointerException otherwise.
        return booksProvider.getPopularBooks(request!!)
    }
}
