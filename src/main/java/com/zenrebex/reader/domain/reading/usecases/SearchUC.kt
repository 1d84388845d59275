/*
 * Runs a book text search as a flow on the disk execution type, passing each result the engine
 * produces on to whoever collects the flow.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchUC @Inject constructor(
    private val bookProvider: BookEngine
) : CoroutineFlowUseCase<String, SearchResultModel>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: String?): Flow<SearchResultModel> = flow {
        // A null request throws NullPointerException here, when the flow is collected, not when
        // execute returns.
        val searchResults = bookProvider.searchBook(request!!)

        searchResults.collect(SearchResultCollector(this))
    }
}
