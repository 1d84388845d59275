/*
 * Collector forwarding each emitted reading status to the view model's status live data.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.reader.presentation.common.UCResultWrapper
import kotlinx.coroutines.flow.FlowCollector
import app.domain.model.BookReadingStatus

internal class BookReadingStatusCollector(private val viewModel: BaseReaderViewModel) : FlowCollector<BookReadingStatus> {
    override suspend fun emit(value: BookReadingStatus) {
        handleStatus(value)
    }

    private fun handleStatus(status: BookReadingStatus) {
        // Every status is wrapped as loading, including the last one the flow emits.
        viewModel.readingStatusLiveData.value = UCResultWrapper.loading(status)
    }
}
