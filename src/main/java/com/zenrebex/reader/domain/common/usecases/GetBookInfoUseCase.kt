/*
 * Reads a book's info from the book info repository by a Long key. It implements SafeUseCase's
 * doExecute hook rather than a suspending execute.
 */
package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import repository.BookInfoRepository
import javax.inject.Inject

class GetBookInfoUseCase @Inject constructor(
    private val infoRepository: BookInfoRepository
) : SafeUseCase<Long, Media365BookInfo>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun doExecute(request: Long?): Media365BookInfo? = infoRepository.getLastReadBook(request!!)
}
