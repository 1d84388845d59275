/*
 * Classifies a document file as EPUB, PDF or ACSM. detect first maps the file-name extension
 * through fromName, and only if that fails reads the first four bytes of the file to recognise a
 * ZIP or PDF signature. fromMimeType is a separate mapping for MIME strings. ACSM can only come
 * from a name or extension, because neither the byte check nor the MIME mapping returns it.
 */
package com.zenrebex.reader.common

import java.io.File
import java.io.IOException

enum class DocumentType {
    EPUB,
    PDF,
    ACSM,    ;

    companion object {
        private fun detectFromMagicBytes(filePath: String): DocumentType? {
            val file = File(filePath)

            return try {
                file.inputStream().use { stream ->
                    val b0 = stream.read()
                    val b1 = stream.read()
                    val b2 = stream.read()
                    val b3 = stream.read()

                    // A file shorter than four bytes gives -1 for the missing reads, so no pattern
                    // matches and the result is null.
                    when {
                        // EPUB is a ZIP file (PK..)
                        b0 == 0x50 && b1 == 0x4B && b2 == 0x03 && b3 == 0x04 -> EPUB
                        // PDF starts with %PDF
                        b0 == 0x25 && b1 == 0x50 && b2 == 0x44 && b3 == 0x46 -> PDF
                        else -> null
                    }
                }
            } catch (e: IOException) {
                // A missing or unreadable file yields null instead of throwing.
                null
            }
        }


        private fun detectFromExtension(filePath: String) : DocumentType? {
            val extension = getExtension(filePath)
            return fromName(extension)
        }
        private fun getExtension(filePath: String): String {
            // Takes the text after the last dot, so "Book.PDF" gives "PDF", which fromName matches
            // case-insensitively. A name with no dot gives an empty extension, which fromName
            // rejects.
            return File(filePath).extension
        }
        fun fromMimeType(mimeType: String?): DocumentType? {
            if (mimeType == null) return null

            // Common MIME types
            return when {
                mimeType.equals("application/epub+zip", ignoreCase = true) -> EPUB

                mimeType.equals("application/pdf", ignoreCase = true) ||
                        mimeType.equals("application/x-pdf", ignoreCase = true) -> PDF
                else -> null
            }
        }
        fun fromName(type: String) : DocumentType? {

            if (type.isEmpty()) return null

            return when {
                type.equals("epub", ignoreCase = true) -> EPUB
                type.equals("pdf", ignoreCase = true) -> PDF

                type.equals("acsm", ignoreCase = true) -> ACSM
                else -> null
            }
        }
        fun detect(documentFilePath: String) : DocumentType? {
            // The extension wins over the content, so a ZIP named "x.pdf" is reported as PDF
            // without the file being opened.
            detectFromExtension(documentFilePath)?.let { return it }
            detectFromMagicBytes(documentFilePath)?.let { return it }
            return null
        }
    }
}
