/*
 * Loads a book cover as a Bitmap. loadCover passes the cover path to observeExecution together
 * with DownloadBookCoverUseCase and the public coverBitmap LiveData, so the view reads the whole
 * UCResultWrapper. Clearing does nothing here.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.zenrebex.reader.domain.reading.usecases.DownloadBookCoverUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject

class BookCoverViewModel @Inject constructor(
    appExecutors: AppExecutors,
    getBookCoverAsBitmapUc: DownloadBookCoverUseCase
) : UCExecutorViewModel(appExecutors) {

    private val bookCoverUC = getBookCoverAsBitmapUc

    val coverBitmap = MutableLiveData<UCResultWrapper<Bitmap>>()

    fun loadCover(coverPath: String) {
        observeExecution(bookCoverUC, coverPath, coverBitmap)
    }

    override fun onViewModelCleared() {
    }
}
