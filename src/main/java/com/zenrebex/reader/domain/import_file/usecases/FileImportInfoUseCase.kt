/*
 * Reads the import info for the file at the given path from the book file source.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.import_file.models.FileImportInfoModel
import reader.data.BookFileSource
import javax.inject.Inject

class FileImportInfoUseCase @Inject constructor(
    private val fileImportRepository: BookFileSource
) : SafeUseCase<String, FileImportInfoModel?>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    /**
     * The path must not be null: the non-null assertion throws before the repository is called. A
     * null model from the repository is passed through as is.
     */
    @Throws(BaseUCException::class)
    override fun doExecute(request: String?): FileImportInfoModel? =
        fileImportRepository.readFileImportInfo(request!!)
}
