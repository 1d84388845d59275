/*
 * Writes a cover bitmap as a JPEG into the covers directory and returns the file's absolute path.
 * StoreFileInfoAsBookUseCase calls doExecute directly during import.
 */
package com.zenrebex.reader.domain.import_file.usecases

import android.graphics.Bitmap
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import app.importer.SaveBitmapToFileRequest
import java.io.File
import javax.inject.Inject
import javax.inject.Named

class SaveCoverToFileUseCase @Inject constructor(
    @param:Named("coversDir") private val coversDir: String
) : SafeUseCase<SaveBitmapToFileRequest, String>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(data: SaveBitmapToFileRequest?): String {
        // The name is appended straight after coversDir with no separator, so coversDir must end
        // with one. An existing file with the same name is overwritten.
        val file = File("$coversDir${data!!.fileName}.jpg")
        val directory = File(coversDir)

        // have the object build the directory structure, if needed.
        if (!directory.exists())
            directory.mkdirs()
        // use closes the stream even if compress throws; quality 100 is the highest JPEG setting.
        file.outputStream().use {
            data.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return file.absolutePath
    }
}
