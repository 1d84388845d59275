/*
 * Inserts a book model through BookInfoRepository and returns the nullable String that insertBook
 * yields.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import repository.BookInfoRepository
import javax.inject.Inject

class StoreBookUseCase @Inject constructor(
    private val bookRepo: BookInfoRepository
) : ExecutableUseCase<Media365BookInfo, String?>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun execute(data: Media365BookInfo?, error: ErrorHandler?): String? {
        // A null book throws at the !!. The error handler is never used.
        return bookRepo.insertBook(data!!)
    }

}
