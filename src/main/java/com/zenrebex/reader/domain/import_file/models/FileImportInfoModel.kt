/*
 * Holds one imported file's metadata, name, path, document type, cover bitmap and the path it was
 * converted from, if any.
 */
package com.zenrebex.reader.domain.import_file.models

import android.graphics.Bitmap
import com.zenrebex.reader.common.DocumentType
import com.fenlerel.ubreader.signin.domain.models.DomainModel

data class FileImportInfoModel(
    var title: String,
    val description: String?,
    val authors: Array<String>,
    val fileName: String,
    val fileType: DocumentType,
    val filePath: String,
    val cover: Bitmap,
    var convertedFromPath: String?,
) : DomainModel()
