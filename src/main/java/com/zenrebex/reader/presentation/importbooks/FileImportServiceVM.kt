/*
 * Runs a book import as one coroutine on the main thread and reports its state through two
 * LiveData streams: results go from loading to success or error, and progress carries in-flight
 * updates. importBooks cancels any earlier job and posts loading. It then passes a progress
 * listener inside the request to the use case, and once that returns it posts the result and
 * clears progress. cancelImport cancels the job and nulls both streams.
 */
package com.zenrebex.reader.presentation.importbooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.scope.FragmentScope
import app.importer.ImportBooksRequest
import com.zenrebex.files.FileType
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.import_file.usecases.ImportBooksUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import progress.ImportProgress
import progress.ProgressListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@FragmentScope
class FileImportServiceVM @Inject constructor(
    appExecutors: AppExecutors,
    private val importBooksUC: ImportBooksUC,
) : UCExecutorViewModel(appExecutors) {

    private val _importResults = MutableLiveData<UCResultWrapper<List<Media365BookInfo>>?>()
    private val _bookImportProgress = MutableLiveData<ImportProgress?>()
    /**
     * Holds the job started by the most recent importBooks call, so cancelImport and the progress
     * check can reach it.
     */
    private var importJob: Job? = null

    val importResults: MutableLiveData<UCResultWrapper<List<Media365BookInfo>>?>
        get() = _importResults

    val bookImportProgress: LiveData<ImportProgress?>
        get() = _bookImportProgress

    /**
     * Nulling both streams lets observers return to an idle state, since a cancelled job posts no
     * success or error of its own.
     */
    fun cancelImport() {
        importJob?.cancel()
        _importResults.value = null
        _bookImportProgress.value = null
    }

    fun importBooks(
        paths: Array<String>,
        isConversionAllowed: Boolean,
        deleteFileAfterConversion: Boolean,
        filters: Set<FileType>,
    ) {
        // Cancelling first leaves only the newest call's coroutine able to publish results.
        importJob?.cancel()
        importJob = viewModelScope.launch(Dispatchers.Main) {

            val progressListener = object : ProgressListener {
                override fun onProgressChanged(bookImportProgress: ImportProgress) {
                    // Setting LiveData.value must happen on the main thread, so each callback is
                    // re-dispatched there, whichever thread reports it.
                    viewModelScope.launch(Dispatchers.Main) {
                        Timber.d("onProgressChanged: $bookImportProgress")
                        // Progress is only published while the import is still running
                        importJob?.let {
                            if (it.isActive) {
                                _bookImportProgress.value = bookImportProgress
                            }
                        }
                    }
                }
            }

            try {
                _importResults.value = UCResultWrapper.loading(null)
                val request = ImportBooksRequest(
                    paths,
                    isConversionAllowed,
                    deleteFileAfterConversion,
                    filters,
                    progressListener,
                )
                // Suspends until the use case finishes; cancellation surfaces as
                // CancellationException, which the catch below does not handle, so a cancelled job
                // posts nothing.
                val importResult = importBooksUC.executeSuspend(request)
                _importResults.value = UCResultWrapper.success(importResult)
                _bookImportProgress.value = null
            } catch (e: UseCaseException) {
                // Progress is cleared on failure as on success, so no stale percentage stays
                // visible beside the error.
                _importResults.value = UCResultWrapper.error(e, null)
                _bookImportProgress.value = null
            }
        }
    }

    override fun onViewModelCleared() {

    }
}
