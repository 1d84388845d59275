/*
 * Sets searchResultsLiveData to a loading state wrapping the given model, switching to the Main
 * dispatcher because LiveData.value must be set on the main thread.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReadingViewModel.showSearchLoading(searchResultsModel: SearchResultsModel) {
    withContext(Dispatchers.Main) {
        searchResultsLiveData.value = UCResultWrapper.loading(searchResultsModel)
    }
}
