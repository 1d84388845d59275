/*
 * Waits for the first non-loading permission result, then detaches itself and routes the import: a
 * true result imports the paths at once, while false, null data or a non-loading failure goes
 * through checkConversionsAndImport with isInternalCopy passed as shouldCopy.
 */
package com.fenlerel.ubreader.launcher.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.m0
import com.zenrebex.files.FileType
import com.zenrebex.reader.presentation.common.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper

internal class PermissionResultObserver(
    private val liveData: m0<UCResultWrapper<Boolean>>,
    private val activity: BaseFileImportActivity,
    private val paths: Array<String>,
    private val isConversionAllowed: Boolean,
    private val isInternalCopy: Boolean,
    private val fileTypes: Array<FileType>
) : Observer<UCResultWrapper<Boolean>> {
    override fun onChanged(value: UCResultWrapper<Boolean>) {
        if (value.status != UCExecutionStatus.LOADING) {
            // Detaching before acting means a later emission cannot start the same import twice.
            liveData.removeObserver(this)
            // Null data is treated the same as false.
            if (value.data != null && value.data!!) {
                activity.importFilesNow(
                    paths = paths,
                    isConversionAllowed = isConversionAllowed,
                    isInternalCopy = isInternalCopy,
                    fileTypes = fileTypes
                )
            } else {
                activity.checkConversionsAndImport(
                    filePaths = paths,
                    fileTypes = fileTypes,
                    shouldCopy = isInternalCopy
                )
            }
        }
    }
}
