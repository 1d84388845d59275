/*
 * Saves progress for a book in BookInfoRepository, keyed by the request's bookId and the book's
 * server UUID as a string, together with a count of preview pages left.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.AppConfig
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import repository.BookInfoRepository
import preview.PreviewPagesRequest
import javax.inject.Inject

class SaveReadingProgressUseCase @Inject constructor(
    private val bookInfoRepo: BookInfoRepository,
    private val remoteConfigProvider: AppConfig
): CoroutineUseCase<PreviewPagesRequest, Unit>() {
    override suspend fun execute(input: PreviewPagesRequest?) {
        // A null request throws at !! before anything is written.
        bookInfoRepo.setBookProgress(input!!.bookId,
            input.bookInfo.serverUUID.toString(),
            when (val previewPagesLeft = input.bookInfo.previewPagesLeft) {
                // When previewPagesLeft is null, the count falls back to the remote previewPages
                // setting plus one, so previewPages 5 stores 6; a non-null value such as 3 is
                // stored as it is.
                null -> {
                    remoteConfigProvider.previewPages + 1
                } else -> {
                    previewPagesLeft
                }
            }
        )
    }

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

}
