/*
 * Answers whether a book with the given id exists by asking the book repository, and declares the
 * disk execution type so the base use case can schedule it as disk work.
 */
package com.zenrebex.reader.domain.library.usecases.utils

import repository.BookInfoRepository
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import javax.inject.Inject

class BookExistenceUseCase @Inject constructor(private val bookRepo: BookInfoRepository) :
    ExecutableUseCase<Long, Boolean>() {

    override fun execute(request: Long?, errorHandler: ErrorHandler?): Boolean {
        // A null id throws NullPointerException here, and the error handler is not consulted.
        return bookRepo.bookExists(request!!)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK
}
