/*
 * Reads a book's user marks from the repository as a flow on the disk execution type. execute
 * returns a cold flow that collects the repository flow through a MarksCollector, which calls
 * parseRange here on each mark's start and end strings.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import readerposition.ReadingPosition
import repository.BookInfoRepository
import javax.inject.Inject

class PdfGetUserMarksForBookUC @Inject constructor(private val bookRepository: BookInfoRepository) :
    CoroutineFlowUseCase<Media365BookInfo, List<UserMarkDomainModel<ReadingPosition>>>() {

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: Media365BookInfo?): Flow<List<UserMarkDomainModel<ReadingPosition>>> {
        return flow {
            // A null request throws only when the flow is collected, since the !! sits inside the
            // flow builder.
            bookRepository.getUserMarks(request!!.bookId).collect(
                MarksCollector(
                    this@PdfGetUserMarksForBookUC,
                    this
                )
            )
        }
    }

    // Parses a "first;second" marker string into a position
    internal fun parseRange(range: String?): ReadingPosition? {
        if (range == null) return null
        val split = range.split(";").toTypedArray()
        // Fields after the second are ignored, so "2;7;9" gives ReadingPosition(2, 7).
        return ReadingPosition(split[0].toInt(), split[1].toInt())
    }

}
