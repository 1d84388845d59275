/*
 * Hands a search string to BookEngine.searchBook and returns its Flow of SearchResultModel for the
 * caller to collect.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class SearchBooksUseCase @Inject constructor(private val bookProvider: BookEngine) :
    CoroutineFlowUseCase<String, SearchResultModel>() {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    /**
     * A null query throws NullPointerException at !! before the engine is asked.
     */
    override suspend fun execute(input: String?): Flow<SearchResultModel> =
        bookProvider.searchBook(input!!)

}
