package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.common.enums.ImportStatus
import app.importer.ImportListener
import progress.ImportProgress
import progress.ProgressListener

/**
 * The constructor is internal, so only this module creates it.
 */
class ImportProgressListener internal constructor(
    private val progressListener: ProgressListener,
    private val importBooksUC: ImportBooksUC
) : ImportListener {
    override fun onImportStatus(
        status: ImportStatus,
        fileName: String,
        targetFormat: String,
        fileType: Int
    ) {
        // The processed and total counts are read from importBooksUC on every callback, so each
        // update carries their current values.
        progressListener.onProgress(
            ImportProgress(
                status,
                fileName,
                importBooksUC.processedCount(),
                importBooksUC.totalFilesCount,
                fileType,
                targetFormat
            )
        )
    }
}
