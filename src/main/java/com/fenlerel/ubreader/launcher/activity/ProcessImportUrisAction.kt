/*
 * Copies each URI into the activity's local books directory in list order, then hands the
 * collected paths to importFiles.
 */
package com.fenlerel.ubreader.launcher.activity

import android.net.Uri
import com.zenrebex.files.FileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessImportUrisAction(
    private val uris: List<Uri>,
    private val activity: BaseFileImportActivity,
    private val isConversionAllowed: Boolean,
    private val fileTypes: Array<FileType>
) {
    suspend fun run() {
        val importPaths = mutableListOf<String>()
        for (currentUri in uris) {
            importPaths.add(activity.copyUriToInternalStorage(activity.localBooksDir, currentUri))
        }

        // Only the hand-off runs on the main dispatcher; the copies run on whichever dispatcher
        // called run.
        withContext(Dispatchers.Main) {
            activity.importFiles(importPaths.toTypedArray(), isConversionAllowed, fileTypes)
        }
    }
}
