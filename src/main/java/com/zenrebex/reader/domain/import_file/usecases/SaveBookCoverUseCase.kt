/*
 * Extracts a book's cover, saves it as an image file, records that file's path on the book info
 * and stores the book. The three steps run in order through the other use cases.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import app.importer.SaveBitmapToFileRequest
import java.io.File
import javax.inject.Inject

class SaveBookCoverUseCase @Inject constructor(
    private val getBookCoverUC: GetImportedBitmapUseCase,
    private val saveCoverToFileUC: SaveCoverToFileUseCase,
    private val storeBookInfoUC: AddBookUC
) : SafeUseCase<Media365BookInfo?, Void?>() {
    override val executionType: ExecutionType = ExecutionType.NET

    @Throws(UseCaseException::class)
    override fun doExecute(params: Media365BookInfo?): Void? {
        // Both the book info and its local file path are required; either being null throws.
        val bookPath = params!!.localBookFilePath!!
        val sourceFile = File(bookPath)

        // The absolute path is passed so the cover lookup does not depend on how the stored path
        // was written.
        val coverBitmap = getBookCoverUC.doExecute(sourceFile.absolutePath)
        // When no cover is found, the book is not stored and its cover path is left unchanged.
        coverBitmap?.let {
            val coverFileName = sourceFile.name
            params.coverImageFilePath =
                saveCoverToFileUC.doExecute(
                    SaveBitmapToFileRequest(coverFileName, coverBitmap)
                )
            // Runs after the cover path is set, so the stored book includes it.
            storeBookInfoUC.doExecute(params)
        }
        return null
    }
}
