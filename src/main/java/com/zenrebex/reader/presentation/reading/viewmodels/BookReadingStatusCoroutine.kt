package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import mappers.BookInfoMapper
import usecaserequests.BookReadingStatusRequest

// Collects the reading status flow into the live data; use case errors are logged and published as an error result.
suspend fun BaseReaderViewModel.bookReadingStatusCoroutine(
    book: Media365BookInfoPresModel,
    userModel: UserModel?,
    isOldPremium: Boolean
) {
    try {
        // The !! throws if the mapper returns null, and that exception is not caught below. The
        // server id is sent as a string, or null without a user.
        bookReadingStatusUC.executeSuspend(BookReadingStatusRequest(BookInfoMapper.map(book)!!, userModel?.serverId?.toString(), isOldPremium))
            .collect(BookReadingStatusCollector(this))
    } catch (e: BaseUCException) {
        logExceptionInAnalyticsUC.execute(e)
        readingStatusLiveData.value = UCResultWrapper.error(e, null)
    }
}
