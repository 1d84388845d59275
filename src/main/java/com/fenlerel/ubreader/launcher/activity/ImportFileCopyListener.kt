/*
 * Finishes one copy step: it records the copied path on the book info, stores that info through
 * the activity's converter view model and, when storing succeeds and conversion is allowed, hands
 * the book to onBookReady.
 */
package com.fenlerel.ubreader.launcher.activity

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.presentation.common.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper

internal class ImportFileCopyListener(
    private val info: Media365BookInfo,
    private val activity: BaseFileImportActivity,
    private val isConversionAllowed: Boolean
) : BaseFileImportActivity.CopyListener() {
    override fun onCopyResult(path: String) {
        info.localBookFilePath = path
        val converterVM = activity.fileConverterViewModel
        converterVM.storeBookInfo(info).observe(activity) { wrapper ->
            onConversionResult(
                isConversionAllowed = isConversionAllowed,
                activity = activity,
                info = info,
                wrapper = wrapper
            )
        }
    }

    private fun onConversionResult(
        isConversionAllowed: Boolean,
        activity: BaseFileImportActivity,
        info: Media365BookInfo,
        wrapper: UCResultWrapper<*>
    ) {
        // Loading, failed or disallowed results fall through silently, so onBookReady is reached
        // only once a SUCCESS status arrives.
        if (wrapper.status == UCExecutionStatus.SUCCESS && isConversionAllowed) {
            activity.onBookReady(info)
        }
    }

}
