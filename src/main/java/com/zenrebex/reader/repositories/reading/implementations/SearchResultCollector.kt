/*
 * Converts each raw search result into a domain search model and emits it downstream, after
 * clearing the page cache's highlights for that result's search id.
 */
package com.zenrebex.reader.repositories.reading.implementations

import com.zenrebex.reader.domain.reading.models.SearchResultModel
import jalsanex.SearchResult
import kotlinx.coroutines.flow.FlowCollector
import transformers.RepoModelTransformers

internal class SearchResultCollector<T>(
    private val impl: BookProviderImpl,
    private val downstream: FlowCollector<SearchResultModel>
) : FlowCollector<SearchResult> {
    override suspend fun emit(value: SearchResult) {
        impl.pageCache.clearSearchHighlights(value.searchId)
        downstream.emit(RepoModelTransformers.toSearchResultModel(value))
    }
}
