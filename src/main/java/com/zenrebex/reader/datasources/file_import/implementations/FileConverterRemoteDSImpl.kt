package com.zenrebex.reader.datasources.file_import.implementations

import api.ConverterApi
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.conversion.ConversionProgressListener
import app.data.local.RemoteBookApi
import datamapping.ModelMapper
import app.repo.model.ConversionRepoModel
import app.repo.model.ConversionStatusRepoModel
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import timber.log.Timber

class FileConverterRemoteDSImpl @Inject constructor(
    private val api: ConverterApi
) : RemoteBookApi {

    /**
     * Start a conversion
     * @param fileToConvert The file path of the file to convert
     * @param targetFormat The target format to convert to
     * @param listener The listener to receive progress updates
     * @exception BaseRepoException if there is an error during conversion
     * @return ConversionRepoModel with the job ID and creation time of the conversion
     */
    override suspend fun fetchBook(
        fileToConvert: String,
        targetFormat: String,
        listener: ConversionProgressListener
    ): ConversionRepoModel {
        try {
            val targetFormatPart =
                MultipartBody.Part.createFormData("target_format", targetFormat)
            // Prepare the file part
            val file = File(fileToConvert)
            // The request body reports upload progress to the same listener as it is written.
            val sourceFilePart = MultipartBody.Part.createFormData(
                "source_file",
                file.name,
                createRequestBody(file, listener)
            )
            // Call the startConversion function
            val response = api.startConversion(targetFormatPart, sourceFilePart)
            Timber.d("startConversion: $response")
            if (response.isSuccessful) {
                val responseBody = response.body()
                Timber.d("startConversion: $responseBody")
                // A successful HTTP response can still carry an error message, which fails the
                // call before any other field is read.
                responseBody!!.errorMessage?.let {
                    throw BaseRepoException(it)
                }
                // The quoted 'Z' is matched as a literal and the time zone is set to UTC, so the
                // time is read as UTC. A new formatter is built per call, so no
                // SimpleDateFormat is shared between threads.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return ConversionRepoModel(
                    id = 0,
                    filePath = fileToConvert,
                    targetFormat = targetFormat,
                    jobId = responseBody.jobId!!,
                    startedAt = format.parse(responseBody.dateString!!)!!.time
                )
            } else {
                throw Exception(response.errorBody().toString())
            }
        } catch (e: Exception) {
            // Every failure is wrapped again, including the BaseRepoException thrown for a body
            // error message and any failed !! assertion. Callers therefore always get a
            // BaseRepoException with the cause nested.
            throw BaseRepoException(e)
        }
    }

    /**
     * Download the converted book file
     * @param fileId The ID of the file to download
     * @param convertedFilePath The path where the converted file will be saved
     * @param listener The listener to receive progress updates
     * @exception BaseRepoException if there is an error during download
     */
    override suspend fun uploadBook(
        fileId: String,
        convertedFilePath: String,
        listener: ConversionProgressListener
    ) {
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                // Call the downloadFile function
                val response = api.downloadFile(fileId)
                // An unsuccessful response fails the download
                if (response.isSuccessful) {
                    // Handle the successful response
                    val responseBody = response.body()!!
                    // Save the file to the converted file path
                    doDownloadFile(responseBody, convertedFilePath, listener)
                } else {
                    throw Exception(response.errorBody().toString())
                }
            } catch (e: Exception) {
                throw BaseRepoException(e)
            }
        }
    }

    /**
     * Check the status of the conversion
     * @param jobId The job ID of the conversion process
     * @return ConversionStatusRepoModel with the conversion status
     * @exception BaseRepoException if there is an error during the request
     */
    override suspend fun fetchRemoteStatus(jobId: String): ConversionStatusRepoModel {
        try {
            // Call the getConversionStatus function
            val response = api.getConversionStatus(jobId)
            if (response.isSuccessful) {
                // Handle the successful response
                val conversionStatusDS = response.body()!!
                // Any reported error fails the whole status check, and several errors are joined
                // with ";".
                if (conversionStatusDS.errorList.isNotEmpty()) {
                    throw Exception(conversionStatusDS.errorList.joinToString(";"))
                } else {
                    return ModelMapper.toConversionStatusModel(conversionStatusDS)
                }
            } else {
                // Handle the error response
                throw Exception(response.errorBody().toString())
            }
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    // Create the file request body
    private fun createRequestBody(file: File, listener: ConversionProgressListener): RequestBody {
        return FileRequestBody(file, listener)
    }

    // Save the downloaded file to the converted file path with progress updates
    private suspend fun doDownloadFile(
        body: ResponseBody,
        convertedFilePath: String,
        downloadConversionListener: ConversionProgressListener
    ) { withContext(kotlinx.coroutines.Dispatchers.IO) {
        downloadConversionListener.onProgress(0)
        var progress = 0
        val max = body.contentLength()
        var total: Long = 0
        var count: Int
        val data = ByteArray(4096)
        val bis: InputStream = BufferedInputStream(body.byteStream(), 8192)
        bis.use {
        val file = File(convertedFilePath)
        val output: OutputStream = FileOutputStream(file)
        output.use {
        // Cancelling the coroutine stops the copy after the current chunk and leaves a partial
        // file, with no error raised.
        while ((bis.read(data).also { count = it } != -1) && isActive) {
            total += count.toLong()
            // This is a percent of the declared length: 8192 of 40960 bytes gives 20. An unknown
            // length (-1) gives a negative ratio, so only the initial 0 is reported.
            val newProgress = ((total.toDouble() / max.toDouble()) * 100).toInt()
            // Reporting only on an increase limits callbacks to about one per percent.
            if (newProgress > progress) {
                progress = newProgress
                downloadConversionListener.onProgress(newProgress)
            }
            output.write(data, 0, count)
        }
        output.flush()
        }
        }
    } }

}
