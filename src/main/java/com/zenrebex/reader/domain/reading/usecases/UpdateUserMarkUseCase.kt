/*
 * Passes a user mark to the book repository's updateUserMark and returns its Boolean result
 * unchanged, as disk-typed work. Unlike TruncateUserMarkUseCase, it leaves the text snippet as it
 * is.
 */
package com.zenrebex.reader.domain.reading.usecases

import repository.BookInfoRepository
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import javax.inject.Inject

class UpdateUserMarkUseCase @Inject constructor(private val bookRepository: BookInfoRepository) :
    ExecutableUseCase<UserMarkDomainModel<String>, Boolean>() {

    override fun execute(
        model: UserMarkDomainModel<String>?,
        errorHandler: ErrorHandler?
    ): Boolean {
        // A null model throws NullPointerException, and the repository is never called.
        return bookRepository.updateUserMark(model!!)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK
}
