package reader.data

import app.importer.ImportListener
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import conversions.ContentInfo
import conversions.ContentRef

/**
 * Converts imported files that the reader cannot open itself (FileConverterProviderImpl): a
 * conversion is started or taken from the local cache, polled for its status, and its result
 * downloaded. The names ConvertFileUC calls (openContent, fetchContentInfo, saveConvertedFile)
 * are the same calls as the implementation's.
 */
interface ReaderDataSource {
    val bookCount: Int

    fun countMatching(paths: Array<String>): Int

    @Throws(BaseUCException::class)
    suspend fun getConversion(path: String, listener: ImportListener): ContentRef

    @Throws(BaseUCException::class)
    suspend fun getConversionStatus(conversion: ContentRef): ContentInfo

    @Throws(BaseUCException::class)
    suspend fun deleteConversion(conversion: ContentRef)

    @Throws(BaseUCException::class)
    suspend fun downloadConvertedFile(
        fileId: String,
        convertedFilePath: String,
        targetFormat: String,
        listener: ImportListener
    )

    @Throws(BaseUCException::class)
    suspend fun openContent(path: String, listener: ImportListener): ContentRef =
        getConversion(path, listener)

    @Throws(BaseUCException::class)
    suspend fun fetchContentInfo(conversion: ContentRef): ContentInfo = getConversionStatus(conversion)

    @Throws(BaseUCException::class)
    suspend fun saveConvertedFile(
        fileId: String,
        convertedFilePath: String,
        targetFormat: String,
        listener: ImportListener
    ) = downloadConvertedFile(fileId, convertedFilePath, targetFormat, listener)
}
