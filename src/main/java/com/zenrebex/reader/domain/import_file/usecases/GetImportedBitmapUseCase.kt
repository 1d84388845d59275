/*
 * Loads the cover bitmap for a book file path from the book file source.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import android.graphics.Bitmap
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import reader.data.BookFileSource
import javax.inject.Inject

class GetImportedBitmapUseCase @Inject constructor(private val fileImportInfoRepo: BookFileSource) :
    SafeUseCase<String, Bitmap?>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    /**
     * A null path throws at once. A null bitmap means no cover, which callers such as the
     * cover-saving use case check for.
     */
    @Throws(BaseUCException::class)
    override fun doExecute(params: String?): Bitmap? =
        fileImportInfoRepo.loadCover(params!!)
}
