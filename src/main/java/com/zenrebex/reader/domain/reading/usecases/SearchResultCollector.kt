package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.reading.models.SearchResultModel
import kotlinx.coroutines.flow.FlowCollector

// Forwards each search result to the enclosing flow's collector.
class SearchResultCollector(
    private val collector: FlowCollector<SearchResultModel>
) : FlowCollector<SearchResultModel> {
    /**
     * Suspends until the downstream collector handles the value, passing backpressure through.
     */
    override suspend fun emit(value: SearchResultModel) {
        collector.emit(value)
    }
}
