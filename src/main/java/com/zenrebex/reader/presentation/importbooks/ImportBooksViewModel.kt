/*
 * Reads and writes the flag that controls whether the import hint is shown. Each method sends its
 * use case through the inherited execute and returns the LiveData that execute produces.
 */
package com.zenrebex.reader.presentation.importbooks

import androidx.lifecycle.LiveData
import com.zenrebex.reader.domain.import_file.usecases.GetPrefFlagUseCase
import com.zenrebex.reader.domain.import_file.usecases.SavePreferenceUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject

class ImportBooksViewModel @Inject constructor(
        appExecutors: AppExecutors,
        private val isImportHintVisibleUC: GetPrefFlagUseCase,
        private val setImportHintVisibilityUC: SavePreferenceUseCase
) : UCExecutorViewModel(appExecutors) {

    /**
     * There are no resources of its own to release when the ViewModel is cleared.
     */
    override fun onViewModelCleared() = Unit

    fun getImportHintVisible(): LiveData<UCResultWrapper<Boolean>> {
        return execute(isImportHintVisibleUC)
    }

    /**
     * The result type is Void?, so only the status and the exception in the wrapper carry
     * information.
     */
    fun setImportHintVisible(visible: Boolean): LiveData<UCResultWrapper<Void?>> {
        return execute(setImportHintVisibilityUC, visible)
    }
}
