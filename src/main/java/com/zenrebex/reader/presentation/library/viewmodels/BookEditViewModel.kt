/*
 * Edits a book's cover path or title by changing the given model and then storing it through the
 * add-book use case. Restoring the cover runs a separate use case whose LiveData is returned to
 * the caller.
 */
package com.zenrebex.reader.presentation.library.viewmodels

import androidx.lifecycle.LiveData
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.import_file.usecases.SaveBookCoverUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject

class BookEditViewModel @Inject constructor(
    executors: AppExecutors,
    private val storeBookUC: AddBookUC,
    private val restoreCoverUC: SaveBookCoverUseCase
) : UCExecutorViewModel(executors) {

    override fun onViewModelCleared(): Unit = Unit

    fun updateCover(newCoverFilePath: String, book: Media365BookInfo) {
        // This changes the caller's object before the store starts, so the caller sees the new
        // value even if storing fails.
        book.coverImageFilePath = newCoverFilePath
        storeBook(book)
    }

    fun updateTitle(newTitle: String, book: Media365BookInfo) {
        book.bookTitle = newTitle
        storeBook(book)
    }

    fun restoreCover(book: Media365BookInfo): LiveData<UCResultWrapper<Void?>> {
        return execute(restoreCoverUC, book)
    }

    /**
     * The LiveData from execute is dropped, so update and store callers get no status or error
     * back.
     */
    fun storeBook(book: Media365BookInfo) {
        execute(storeBookUC, book)
    }
}
