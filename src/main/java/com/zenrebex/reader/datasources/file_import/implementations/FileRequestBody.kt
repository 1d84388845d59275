/*
 * Streams a file into an OkHttp request body in 8192-byte chunks and reports upload progress to
 * the listener as a whole percentage. The length reported up front is the file's size, and no
 * media type is declared.
 */
package com.zenrebex.reader.datasources.file_import.implementations

import app.conversion.ConversionProgressListener
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FileRequestBody(
    private val file: File,
    private val listener: ConversionProgressListener
) : RequestBody() {

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return null
    }

    override fun writeTo(sink: BufferedSink) {
        val totalBytes = file.length()
        var uploadedBytes: Long = 0
        val bufferSize = 8192
        val buffer = ByteArray(bufferSize)
        FileInputStream(file).use { fis ->
            var progress = 0
            var bytesRead: Int
            while ((fis.read(buffer).also { bytesRead = it }) != -1) {
                uploadedBytes += bytesRead.toLong()
                // Rounds down, so 4096 of 8192 bytes gives 50. An empty file never enters the
                // loop, so no progress is reported.
                val newProgress = ((uploadedBytes.toDouble() / totalBytes.toDouble()) * 100).toInt()
                // Only a rise is reported, so chunks within the same percent cause one callback.
                if (newProgress > progress) {
                    progress = newProgress
                    listener.onProgress(progress)
                }
                sink.write(buffer, 0, bytesRead)
            }
        }
    }

}
