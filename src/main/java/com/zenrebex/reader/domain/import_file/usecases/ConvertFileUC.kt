/*
 * Converts an imported file and stores the converted copy in a folder under the converted-files
 * directory, returning that copy's path. After opening the content and reporting the CONVERTING
 * status, it polls the conversion info every three seconds until the result can be cached. It then
 * reuses an existing file of the right size or saves a new one. Coroutine cancellation is checked
 * before and after each wait and ends the loop with a CancellationException.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.common.enums.ImportStatus
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import reader.data.ReaderDataSource
import app.importer.ConversionRequest
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ConvertFileUC @Inject constructor(
    private val fileConverterProvider: ReaderDataSource,
    @Named("convertedFilesDir") private val convertedFilesDir: String
) : CoroutineUseCase<ConversionRequest, String>() {

    private fun buildConvertedFilePath(sourcePath: String, extension: String): String {
        val sourceFile = File(sourcePath)
        // The source path must have a parent directory, or the non-null assertion throws.
        val sourceParentDir = sourceFile.parentFile!!
        // Files from the same source folder share one subfolder named by the hash of that folder's
        // absolute path. For example, /x/y/book.fb2 converted to "epub" becomes
        // convertedFilesDir/<hash of /x/y>/book.epub.
        val dirName = sourceParentDir.absolutePath.hashCode()
        val targetDir = convertedFilesDir + File.separator + dirName + File.separator
        // Creates the subfolder before the path is returned, so the later save has a directory to
        // write into.
        File(targetDir).mkdirs()
        return targetDir + sourceFile.nameWithoutExtension + "." + extension
    }

    override val executionType: ExecutionType = ExecutionType.NET

    override suspend fun execute(request: ConversionRequest?): String? {
        // A null request throws at once.
        request!!
        val sourcePath = request.path
        val conversion = fileConverterProvider.openContent(sourcePath, request.listener)

        request.listener.onImportStatus(
            ImportStatus.CONVERTING, File(sourcePath).name, conversion.getFormat(), 0
        )

        if (!isCoroutineActive(currentCoroutineContext())) {
            throw CancellationException("Conversion coroutine cancelled")
        }

        var conversionResult = fileConverterProvider.fetchContentInfo(conversion)
        val conversionPath: String

        // Poll the conversion state until the converted file can be stored, waiting between attempts
        while (true) {
            if (
                conversionResult.isCacheable() &&
                isCoroutineActive(currentCoroutineContext())
            ) {
                conversionPath = buildConvertedFilePath(sourcePath, conversion.getFormat())

                val targetFile = File(conversionPath)
                if (targetFile.exists()) {
                    // A file already present with the expected size counts as converted and is
                    // returned without saving again. A size mismatch deletes it and saves it
                    // again.
                    if (targetFile.length() == conversionResult.getSize()) {
                        break
                    }
                    targetFile.delete()
                }

                // If cancelled at this point, nothing is saved, yet the loop still ends and the
                // path is returned.
                if (isCoroutineActive(currentCoroutineContext())) {
                    fileConverterProvider.saveConvertedFile(
                        conversionResult.getPath()!!,
                        conversionPath,
                        conversion.getFormat(),
                        request.listener
                    )
                }
                break
            }

            // A cancelled coroutine skips the wait and then throws right after.
            if (isCoroutineActive(currentCoroutineContext())) {
                delay(RETRY_DELAY_MS)
            }

            if (!isCoroutineActive(currentCoroutineContext())) {
                throw CancellationException("Conversion coroutine cancelled")
            }

            // The conversion info is fetched again after each wait, so a later poll can see the
            // result become cacheable.
            conversionResult = fileConverterProvider.fetchContentInfo(conversion)
        }
        return conversionPath
    }

    private fun isCoroutineActive(context: CoroutineContext): Boolean = context.isActive

    companion object {
        private const val RETRY_DELAY_MS = 3000L
    }
}
