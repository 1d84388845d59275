/*
 * Pairs a possibly null search query with its results; being a data class, equality covers both,
 * and the getters return the stored values unchanged.
 */
package com.zenrebex.reader.presentation.reading.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel
import com.zenrebex.reader.domain.reading.models.SearchResultModel

data class SearchResultsModel(private val searchString: String?, private val list: List<SearchResultModel>): DomainModel() {
    fun getResultList(): List<SearchResultModel> {
        return list
    }

    fun getSearchText(): String? {
        return searchString
    }
}
