/*
 * Loads the books a user can continue reading in a given language. When the request has no user
 * id, it answers an empty list without calling the repository.
 */
package com.zenrebex.reader.domain.browse.usecases

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import repository.BookInfoRepository
import java.util.Collections
import javax.inject.Inject
import requests.ContinueReadingRequest

class ContinueReadingUseCase @Inject constructor(
    private val booksRepo: BookInfoRepository
) : CoroutineUseCase<ContinueReadingRequest, List<Media365BookInfo>>() {
    override val executionType: ExecutionType = ExecutionType.NET

    override suspend fun execute(request: ContinueReadingRequest?): List<Media365BookInfo> {
        // The request itself must be non-null, since !! throws NullPointerException otherwise.
        // Only userId may be missing.
        return if (request!!.userId != null) {
            booksRepo.getContinueReadingMediaBooks(request.userId!!, request.language)
        } else {
            // This is an immutable shared empty list, so callers must not add to it.
            Collections.emptyList()
        }
    }
}
