/*
 * Clears a book's last-opened time and saves the whole book model.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import repository.BookInfoRepository
import javax.inject.Inject

class ResetBookStateUseCase @Inject constructor(
    private val bookInfoRepo: BookInfoRepository
) : SafeUseCase<Media365BookInfo, Unit>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun doExecute(data: Media365BookInfo?) {
        // The caller's own object is changed. updateBookInfo then saves it as a whole, so any
        // other unsaved edits on it are written too.
        data!!.lastOpenedOn = -1
        bookInfoRepo.updateBookInfo(data)
    }

}
