/*
 * Turns the metadata of an imported file into a stored book. The title falls back to the file
 * name. The cover is written to disk first, and its path goes into a new Media365BookInfo, which
 * AddBookUC then stores. The built model is returned.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.fenlerel.ubreader.common.domain.models.BookStatus
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365Author
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.import_file.models.FileImportInfoModel
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import app.importer.SaveBitmapToFileRequest
import android.text.TextUtils
import javax.inject.Inject

class StoreFileInfoAsBookUseCase @Inject constructor(
    private val saveCoverToFileUC: SaveCoverToFileUseCase,
    private val storeBookInfoUC: AddBookUC
) : SafeUseCase<FileImportInfoModel, Media365BookInfo>() {
    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(UseCaseException::class)
    override fun doExecute(data: FileImportInfoModel?): Media365BookInfo {
        // if the book title is empty, use the file name instead.
        if (TextUtils.isEmpty(data!!.title)) {
            // This changes the caller's model, not a copy.
            data.title = data.fileName
        }
        val coverPath =
            saveCoverToFileUC.doExecute(SaveBitmapToFileRequest(data.fileName, data.cover))

        val authors: MutableList<Media365Author> = ArrayList()
        for (author in data.authors) {
            // Each name becomes an author with id 0 and bookId -1; nothing here sets other ids.
            authors.add(
                Media365Author(
                    id = 0,
                    serverUUID = null,
                    name = author,
                    bookId = -1L
                )
            )
        }

        val bookInfo = Media365BookInfo(
            bookId = 0,
            fileName = data.fileName,
            bookTitle = data.title,
            authors = authors,
            description = data.description,
            localBookFilePath = data.filePath,
            coverImageFilePath = coverPath,
            createdTime = System.currentTimeMillis(),
            bookStatus = BookStatus.PUBLISHED,
            collectionId = 0,
            publisherUuid = null,
            fileType = data.fileType,
            convertedFromPath = data.convertedFromPath
        )

        // The store call's result is not read, so the returned model keeps bookId 0.
        storeBookInfoUC.doExecute(bookInfo)
        return bookInfo
    }
}
