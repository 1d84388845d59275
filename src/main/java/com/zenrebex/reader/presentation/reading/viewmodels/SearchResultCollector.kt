package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SearchResultCollector(val viewModel: ReadingViewModel,
                                     val searchResultsModel: SearchResultsModel) :
        FlowCollector<SearchResultModel> {
    /**
     * Runs once per result, appending to searchResults on Main. The same
     * searchResultsModel is republished each time, so observers refresh on every hit.
     */
    override suspend fun emit(value: SearchResultModel) {
        withContext(Dispatchers.Main) {
            viewModel.searchResults.add(value)
            viewModel.searchResultsLiveData.value = UCResultWrapper.success(searchResultsModel)
            // A hit on the page already on screen reloads that page in place.
            if (viewModel.currentPage == value.pageNum2) {
                viewModel.goToPageAtIndex(value.pageNum2, arrowOffset = 0f, marginX = 0f,
                    marginY = 1f)
            }
        }
    }
}
