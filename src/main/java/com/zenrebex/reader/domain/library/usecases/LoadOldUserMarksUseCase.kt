/*
 * Fetches the user marks that queryOldUserMarks returns for one book, each typed with String.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import repository.BookInfoRepository
import javax.inject.Inject

class LoadOldUserMarksUseCase @Inject constructor(
    private val bookRepo: BookInfoRepository
) : ExecutableUseCase<Media365BookInfo, List<UserMarkDomainModel<String>>>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun execute(
        data: Media365BookInfo?,
        error: ErrorHandler?
    ): List<UserMarkDomainModel<String>> {
        // A null book throws at the !!. The error handler is never called here.
        return bookRepo.queryOldUserMarks(data!!)
    }

}
