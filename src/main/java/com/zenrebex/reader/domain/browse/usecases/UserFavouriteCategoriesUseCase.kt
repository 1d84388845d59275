/*
 * Fetches a user's favourite genre categories for a language, and returns genre models rather than
 * books. The userId is passed on as given, with no local check on it.
 */
package com.zenrebex.reader.domain.browse.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject
import requests.FavouriteCategoriesRequest

class UserFavouriteCategoriesUseCase @Inject constructor(
    private val booksProvider: BookRepository
) : CoroutineUseCase<FavouriteCategoriesRequest, List<BookInfoGenreModel>>() {
    override val executionType: ExecutionType = ExecutionType.NET

    override suspend fun execute(request: FavouriteCategoriesRequest?): List<BookInfoGenreModel> {
        // Only the request itself is asserted non-null here, and its fields go to the repository
        // unchanged.
        return booksProvider.getUserFavouriteCategories(request!!.userId, request.language)
    }
}
