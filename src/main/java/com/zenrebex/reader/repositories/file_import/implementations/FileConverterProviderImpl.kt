/*
 * Serves book conversions to the reader by combining a local record store with a remote book
 * service, turning each RepositoryException into a BaseUCException so callers see one error type.
 * getConversion looks up the local store by path first and goes to the remote service only when no
 * fresh record exists; it then stores the fetched result and maps it with its generated id.
 * getConversion, getConversionStatus and downloadConvertedFile switch to Dispatchers.IO, while
 * deleteConversion and the count members run on the caller's thread. Transfer progress reaches the
 * caller's ImportListener through two listener classes that differ only in the ImportStatus they
 * report.
 */
package com.zenrebex.reader.repositories.file_import.implementations

import com.zenrebex.common.enums.ImportStatus
import com.zenrebex.files.FileType
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException
import conversions.ContentInfo
import conversions.ContentRef
import app.data.local.BookRecordDao
import app.data.local.RemoteBookApi
import app.importer.ImportListener
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.conversion.ConversionProgressListener
import reader.data.ReaderDataSource
import transformers.RepoModelTransformers

class FileConverterProviderImpl @Inject constructor(
    private val localStorage: BookRecordDao,
    private val remoteDS: RemoteBookApi
) : ReaderDataSource {

    companion object {
        /**
         * Age limit in days for reusing a locally stored conversion; getConversion turns it into
         * milliseconds, so 3 days is 259,200,000 ms.
         */
        private const val cacheMaxAgeDays = 3L
    }

    @get:Throws(BaseUCException::class)
    override val bookCount: Int
        get() {
            return try {
                localStorage.count()
            } catch (e: RepositoryException) {
                throw BaseUCException(e)
            }
        }

    @Throws(BaseUCException::class)
    override fun countMatching(paths: Array<String>): Int {
        return try {
            localStorage.deleteByIds(paths)
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override suspend fun getConversion(path: String, listener: ImportListener): ContentRef {
        return withContext(Dispatchers.IO) {
            try {
                // A cached conversion younger than the max age is reused, an older one is dropped
                val localCopy = localStorage.findByKey(path)
                if (localCopy != null) {
                    val maxAge = TimeUnit.DAYS.toMillis(cacheMaxAgeDays)
                    // A record counts as expired when its age equals or exceeds the limit, so one
                    // started exactly 3 days ago is not reused.
                    val isExpired = System.currentTimeMillis() - localCopy.startedAt >= maxAge
                    if (!isExpired) {
                        // Returning from withContext here skips the remote fetch and the insert.
                        return@withContext RepoModelTransformers.toSyncBookmark(localCopy)!!
                    }
                    // An expired record is passed to update, and the flow then goes on to fetch a
                    // new copy.
                    localStorage.update(localCopy)
                }
                // Any file FileType classifies as an ebook is requested as EPUB and every other
                // file as PDF; type.extension goes to the fetch and type.name labels the upload
                // progress.
                val type = if (FileType.isEbook(FileType.fromFileName(path))) FileType.EPUB else FileType.PDF
                val result = remoteDS.fetchBook(path, type.extension, buildUploadListener(path, type.name, listener))
                // The id returned by insert is written back onto the result so the mapped
                // ContentRef carries the stored record's id.
                result.id = localStorage.insert(result)
                RepoModelTransformers.toSyncBookmark(result)!!
            } catch (e: RepositoryException) {
                throw BaseUCException(e)
            }
        }
    }

    override suspend fun getConversionStatus(conversion: ContentRef): ContentInfo {
        return withContext(Dispatchers.IO) {
            try {
                // Status always comes from the remote service by job id; no local lookup is made.
                RepoModelTransformers.toProgressStatistics(remoteDS.fetchRemoteStatus(conversion.jobId))
            } catch (e: RepositoryException) {
                throw BaseUCException(e)
            }
        }
    }

    @Throws(BaseUCException::class)
    override suspend fun deleteConversion(conversion: ContentRef) {
        try {
            // The ContentRef is mapped back to a repository record before being handed to update.
            localStorage.update(RepoModelTransformers.toBookmarkRepo(conversion)!!)
        } catch (e: RepositoryException) {
            throw BaseUCException(e)
        }
    }

    override suspend fun downloadConvertedFile(fileId: String, convertedFilePath: String, targetFormat: String, listener: ImportListener) {
        withContext(Dispatchers.IO) {
            try {
                // Progress from this transfer is reported as DOWNLOADING_CONVERTED under the
                // converted file's name.
                remoteDS.uploadBook(fileId, convertedFilePath, buildConvertedDownloadListener(convertedFilePath, targetFormat, listener))
            } catch (e: RepositoryException) {
                throw BaseUCException(e)
            }
        }
    }

    private fun buildConvertedDownloadListener(filePath: String, targetFormat: String, listener: ImportListener): ConversionProgressListener {
        // Only the last path segment reaches the listener, so /data/books/a.pdf is reported as
        // a.pdf.
        val fileName = File(filePath).name
        return ConvertedDownloadListener(listener, fileName, targetFormat)
    }

    class ConvertedDownloadListener(
        private val listener: ImportListener,
        private val name: String,
        private val targetFormat: String
    ) : ConversionProgressListener {
        /**
         * Each progress value is forwarded unchanged with the status, name and format fixed at
         * construction.
         */
        override fun onProgress(progress: Int) {
            listener.onImportStatus(ImportStatus.DOWNLOADING_CONVERTED, name, targetFormat, progress)
        }
    }

    private fun buildUploadListener(filePath: String, targetFormat: String, listener: ImportListener): ConversionProgressListener {
        val fileName = File(filePath).name
        return UploadListener(listener, fileName, targetFormat)
    }

    class UploadListener(
        private val listener: ImportListener,
        private val name: String,
        private val targetFormat: String
    ) : ConversionProgressListener {
        override fun onProgress(progress: Int) {
            listener.onImportStatus(ImportStatus.UPLOADING_FOR_CONVERSION, name, targetFormat, progress)
        }
    }
}
