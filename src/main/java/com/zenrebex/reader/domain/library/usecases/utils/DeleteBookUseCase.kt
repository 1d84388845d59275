/*
 * Deletes a book by id through the book repository, declared as disk work. execute simply forwards
 * to deleteBook, so callers get the same effect from either entry point.
 */
package com.zenrebex.reader.domain.library.usecases.utils

import repository.BookInfoRepository
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import javax.inject.Inject

class DeleteBookUseCase @Inject constructor(private val bookRepo: BookInfoRepository) :
    ExecutableUseCase<Long, Unit>() {

    override fun execute(request: Long?, errorHandler: ErrorHandler?) {
        deleteBook(request, errorHandler)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    fun deleteBook(bookId: Long?, errorHandler: ErrorHandler?) {
        // A null id throws NullPointerException before the repository is reached, so nothing is
        // deleted.
        bookRepo.deleteBook(bookId!!)
    }
}
