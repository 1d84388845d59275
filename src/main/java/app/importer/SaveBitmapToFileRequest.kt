/*
 * Pairs a bitmap with the file name it is saved under.
 */
package app.importer

import android.graphics.Bitmap

data class SaveBitmapToFileRequest(
    val fileName: String,
    val bitmap: Bitmap,
)
