/*
 * Looks up a Media365BookInfo in BookInfoRepository using the two Long values of the input pair,
 * first then second.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import repository.BookInfoRepository
import javax.inject.Inject

class GetBookInfoUseCase @Inject constructor(
    private val bookRepo: BookInfoRepository
): SafeUseCase<Pair<Long, Long>, Media365BookInfo>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Pair<Long, Long>?): Media365BookInfo? {
        // A null pair throws at !!, while the result itself may be null, as the nullable return
        // type of doExecute allows.
        return bookRepo.getBookInfo(input!!.first, input.second)
    }
}
