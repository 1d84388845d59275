/*
 * Exposes a book's user marks as a flow of lists with parsed positions. Each list the repository
 * emits for the request's book id passes through UserMarkConvertingCollector, which converts the
 * string positions and re-emits the list into this flow.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.position.ReadingPosition
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import repository.BookInfoRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * retrieve user marked text for a book
 */

class EpubGetUserMarksForBookUC @Inject constructor(
    private val bookRepository: BookInfoRepository
) :
    CoroutineFlowUseCase<Media365BookInfo?, List<UserMarkDomainModel<ReadingPosition>>>() {

    override val executionType = BaseUseCase.ExecutionType.DISK
    override suspend fun execute(request: Media365BookInfo?): Flow<List<UserMarkDomainModel<ReadingPosition>>> = flow {
        // A null request throws NullPointerException only when the flow is collected, because the
        // builder body runs on collection.
        bookRepository.observeUserMarks(request!!.bookId)
            .collect(UserMarkConvertingCollector(this@flow))
    }
}
