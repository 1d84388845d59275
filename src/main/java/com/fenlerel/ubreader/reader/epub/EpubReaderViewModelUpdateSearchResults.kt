/*
 * Wraps the search string and its matches in a SearchResultsModel, puts that inside
 * UCResultWrapper.loading, and hands the result to searchResultsLiveData through r.
 */
package com.fenlerel.ubreader.reader.epub

import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel

fun EpubReaderViewModel.updateSearchResults(searchString: String, searchResultsModels: List<SearchResultModel>) {
    searchResultsLiveData.r(
        UCResultWrapper.loading(
            SearchResultsModel(
                searchString,
                searchResultsModels
            )
        )
    )
}
