/*
 * Loads the book that the given user last read, through one use case.
 */
package com.zenrebex.reader.presentation.library.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject

class LastReadBookViewModel @Inject constructor(
    appExecutors: AppExecutors,
    private val getLastReadBookUC: GetBookInfoUseCase
) : UCExecutorViewModel(appExecutors) {
    override fun onViewModelCleared() = Unit

    fun getLastReadBook(model: UserModel?): MutableLiveData<UCResultWrapper<Media365BookInfo?>> {
        // With no user, -1L is passed as the id. For example, getLastReadBook(null) runs the use
        // case with -1.
        return execute(getLastReadBookUC, model?.id ?: -1L)
    }
}
