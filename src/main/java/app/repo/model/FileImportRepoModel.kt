package app.repo.model

import android.graphics.Bitmap
import com.zenrebex.reader.common.DocumentType

/**
 * What a local file tells about itself when it is imported (written from its callers: AppDataSource
 * builds it, RepoModelTransformers.toFileImportInfoModel reads it).
 */
data class FileImportRepoModel(
    val title: String,
    val description: String?,
    val authors: Array<String>,
    val fileName: String,
    val fileType: DocumentType,
    val filePath: String,
    val cover: Bitmap,
    val convertedFromPath: String? = null
) : BaseRepoModel()
