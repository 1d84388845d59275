/*
 * Shows a book-import progress dialog that neither the back key nor outside touches can cancel, so
 * the cancel button is the only way to stop it from the dialog. onCreate inflates the layout and
 * binds the views, so updateProgress may only be called after the dialog has been created. Each
 * updateProgress call maps the import status to a subtitle, a determinate or indeterminate bar and
 * an optional conversion note. The cancel button notifies the supplied listener and then dismisses
 * the dialog.
 */
package com.fenlerel.ubreader.bo.localimport

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrebex.common.enums.ImportStatus
import com.fenlerel.ubreader_west.R
import progress.ImportProgress
import java.util.Locale

class ImportProgressDialog(context: Context, private val cancelListener: DialogInterface.OnCancelListener) :
    Dialog(context, false, cancelListener) {

    private lateinit var titleTv: TextView
    private lateinit var subtitleTv: TextView
    private lateinit var percentageProgressTv: TextView
    private lateinit var descriptionTv: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Calls the listener directly because the dialog itself is not cancelable; dismiss does not
     * trigger onCancel, so the listener runs once per click.
     */
    private fun onCancelClick(v: View?) {
        cancelListener.onCancel(this)
        dismiss()
    }

    fun updateProgress(importProgress: ImportProgress) {
        val isIndeterminate: Boolean
        val subtitleResId: Int
        // Every stage except the local import is a server-side conversion step
        val showDescription = importProgress.status == ImportStatus.UPLOADING_FOR_CONVERSION ||
                importProgress.status == ImportStatus.CONVERTING ||
                importProgress.status == ImportStatus.DOWNLOADING_CONVERTED

        // Each branch must assign both vals, so a new ImportStatus value needs its own branch or
        // they are not definitely assigned. Converting and importing report no measurable
        // fraction, so their bar is indeterminate.
        when (importProgress.status) {
            ImportStatus.UPLOADING_FOR_CONVERSION -> {
                subtitleResId = R.string.preparing
                isIndeterminate = false
            }

            ImportStatus.CONVERTING -> {
                subtitleResId = R.string.converting
                isIndeterminate = true
            }

            ImportStatus.DOWNLOADING_CONVERTED -> {
                subtitleResId = R.string.finalizing
                isIndeterminate = false
            }

            ImportStatus.IMPORTING -> {
                subtitleResId = R.string.processing
                isIndeterminate = true
            }

        }
        // The format gets the processed count first and the total second, so 2 and 5 fill the
        // title's two placeholders in that order.
        titleTv.text = context.getString(R.string.import_book_title,
                importProgress.processedCount,
                importProgress.totalCount)

        subtitleTv.text = context.getString(subtitleResId, importProgress.fileName)

        progressBar.isIndeterminate = isIndeterminate

        // INVISIBLE rather than GONE keeps the percentage text's space, so the layout does not
        // shift between stages.
        if (isIndeterminate) {
            percentageProgressTv.visibility = View.INVISIBLE
        } else {
            percentageProgressTv.visibility = View.VISIBLE
            percentageProgressTv.text = context.getString(R.string.percentage, importProgress.percentage)
            progressBar.progress = importProgress.percentage
        }

        if (showDescription) {
            // Locale.ROOT keeps the case mapping independent of the device language, so epub
            // becomes EPUB even under a Turkish locale.
            val conversionExtension = importProgress.conversionFormat?.uppercase(Locale.ROOT)
            descriptionTv.text = context.getString(R.string.conversion_description, conversionExtension)
            descriptionTv.visibility = View.VISIBLE
        } else {
            descriptionTv.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.import_dialog_layout)

        titleTv = findViewById(R.id.import_dialog_title_tv)
        subtitleTv = findViewById(R.id.import_dialog_subtitle_tv)
        percentageProgressTv = findViewById(R.id.import_dialog_percentage_progress_tv)
        descriptionTv = findViewById(R.id.import_dialog_description_message_tv)
        progressBar = findViewById(R.id.import_dialog_progress_bar)

        findViewById<View>(R.id.import_dialog_cancel_btn).setOnClickListener { view: View -> onCancelClick(view) }
    }
}
