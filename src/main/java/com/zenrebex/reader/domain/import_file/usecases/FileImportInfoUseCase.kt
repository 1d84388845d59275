package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.import_file.models.FileImportInfoModel
import reader.data.BookFileSource
import javax.inject.Inject

/**
 * Reads stored import info for a file path.
 */
class FileImportInfoUseCase @Inject constructor(
    private val fileImportRepository: BookFileSource
) : SafeUseCase<String, FileImportInfoModel?>() {

    private val executionType = ExecutionType.DISK
    override fun getExecutionType(): ExecutionType = executionType

    @Throws(BaseUCException::class)
    override fun doExecute(request: String?): FileImportInfoModel? =
        fileImportRepository.readFileImportInfo(request!!)
}
