/*
 * Returns how many stored books match the given identifiers, together with the book count from the
 * same data source.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import conversions.ConversionsCountModel
import reader.data.ReaderDataSource
import javax.inject.Inject

class FileConversionUseCase @Inject constructor(
    private val fileConversionProvider: ReaderDataSource
) : ExecutableUseCase<Array<String>, ConversionsCountModel>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun execute(request: Array<String>?, errorHandler: ErrorHandler?): ConversionsCountModel {
        // A null array throws before the data source is queried.
        val conversionsToUse = fileConversionProvider.countMatching(request!!)
        // Read after the match count, from the same data source.
        val conversionsLeft = fileConversionProvider.bookCount

        return ConversionsCountModel(conversionsToUse, conversionsLeft)
    }
}
