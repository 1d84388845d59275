/*
 * Provides cover images and import metadata for a file path by delegating to a CoverSource. Each
 * BaseRepoException is rethrown as a BaseUCException, so callers handle a single use-case error
 * type.
 */
package com.zenrebex.reader.repositories.file_import.implementations

import android.graphics.Bitmap
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.import_file.models.FileImportInfoModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.data.local.CoverSource
import javax.inject.Inject
import reader.data.BookFileSource
import transformers.RepoModelTransformers

class FileImportRepositoryImpl @Inject constructor(
    private val fileImportDS: CoverSource
) : BookFileSource {

    @Throws(BaseUCException::class)
    override fun loadCover(filePath: String): Bitmap? {
        return try {
            // A null bitmap from the source is returned as is.
            fileImportDS.loadCover(filePath)
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }

    @Throws(BaseUCException::class)
    override fun readFileImportInfo(filePath: String): FileImportInfoModel? {
        return try {
            // Raw book info is mapped to the domain FileImportInfoModel, and the result may be
            // null.
            RepoModelTransformers.toFileImportInfoModel(fileImportDS.loadBookInfo(filePath))
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }
}
