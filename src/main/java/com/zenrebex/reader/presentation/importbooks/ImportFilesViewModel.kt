/*
 * Backs the file-import screen with three use cases: convert the chosen files, save a book's info,
 * and list the books already held locally. Each public method passes its argument straight to the
 * inherited execute, using the fragment-scoped executors, and returns the LiveData result for the
 * caller to observe.
 */
package com.zenrebex.reader.presentation.importbooks

import androidx.lifecycle.LiveData
import app.di.scope.FragmentScope
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.import_file.usecases.FileConversionUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import com.zenrebex.reader.domain.upload.usecases.ExcludedFilesBookListUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import conversions.ConversionsCountModel
import javax.inject.Inject

@FragmentScope
class ImportFilesViewModel @Inject constructor(
    appExecutors: AppExecutors,
    private val getConversionUC: FileConversionUseCase,
    private val storeBookInfoUC: AddBookUC,
    private val getLocalBooksUC: ExcludedFilesBookListUseCase
) : UCExecutorViewModel(appExecutors) {
    override fun onViewModelCleared() = Unit

    /**
     * The whole array of paths is one use-case argument, and the result is a single count model
     * for the batch.
     */
    fun convertFiles(filePaths: Array<String>): LiveData<UCResultWrapper<ConversionsCountModel>> {
        return execute(getConversionUC, filePaths)
    }

    /**
     * The result is a nullable Boolean, so the caller must treat null data separately from false.
     */
    fun storeBookInfo(book: Media365BookInfo): LiveData<UCResultWrapper<Boolean?>> {
        return execute(storeBookInfoUC, book)
    }

    /**
     * Takes no argument and yields a list of book infos.
     */
    fun getLocalBooks(): LiveData<UCResultWrapper<List<Media365BookInfo>>> {
        return execute(getLocalBooksUC)
    }
}
