/*
 * One-shot observer of the book info live data: the first settled result carrying data copies its
 * finished timestamp into the presentation model, then the observer detaches.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import androidx.lifecycle.Observer
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel

class BookInfoObserver(private val bookInfoPresModel: Media365BookInfoPresModel,
                       private val viewModel: BaseReaderViewModel) :
        Observer<UCResultWrapper<Media365BookInfo>> {
    override fun onChanged(value: UCResultWrapper<Media365BookInfo>?) {
        // Skips loading results, null data and models whose timestamp is already positive; an
        // error status with data still passes.
        if (value != null &&
                value.status != UCExecutionStatus.LOADING &&
                value.data != null && bookInfoPresModel.getBookFinishedTimestamp() <= 0) {
            bookInfoPresModel.setBookFinishedTimestamp(value.data!!.getFinishedTimestamp())
            viewModel.getBookInfoLiveData().removeObserver(this)
        }
    }
}
