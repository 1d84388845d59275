package com.fenlerel.ubreader.importbooks

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenrebex.files.FileType
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.importbooks.FileImportServiceVM
import progress.ImportProgress
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * This service is used to import files. It has its view model injected, so you can bind to it,
 * retrieve an instance of the FileImportBinder and import your files
 */
class FileImportService : Service() {
    /**
     * Set by AndroidInjection in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var fileImportServiceVM: FileImportServiceVM

    override fun onBind(intent: Intent?): IBinder {
        // Each bind gets a new binder, but all binders share the one injected view model.
        return FileImportBinder()
    }

    override fun onCreate() {
        // Injection happens before super.onCreate so the view model exists before any binder can
        // reach it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * A binder that gives access to the import operations of the FileImportService
     */
    inner class FileImportBinder : Binder() {
        fun abortImport() {
            fileImportServiceVM.cancelImport()
        }

        /**
         * Gets a reference to a live data you can use to receive import results
         */
        fun getImportResults(): MutableLiveData<UCResultWrapper<List<Media365BookInfo>>?> {
            return fileImportServiceVM.importResults
        }

        /**
         * Gets you a live data where you can observe the progress of an import
         */
        fun getImportProgress(): LiveData<ImportProgress?> {
            return fileImportServiceVM.bookImportProgress
        }

        /**
         * fileTypes becomes a set, so duplicate types collapse. Passing no types gives an empty
         * set.
         */
        fun importPaths(
            paths: Array<String>,
            isConversionAllowed: Boolean,
            isInternalCopy: Boolean,
            vararg fileTypes: FileType
        ) {
            fileImportServiceVM.importBooks(
                paths = paths,
                isConversionAllowed = isConversionAllowed,
                deleteFileAfterConversion = isInternalCopy,
                filters = fileTypes.toSet()
            )
        }
    }
}
