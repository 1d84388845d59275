package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.common.enums.BookOpenStatus
import com.zenrebex.common.enums.BookOpenStatus.CAN_READ
import com.zenrebex.common.enums.BookOpenStatus.CONVERTED_FILE_RESTRICTION
import com.zenrebex.common.enums.BookOpenStatus.PREVIEW_OK
import com.zenrebex.common.enums.BookOpenStatus.PREVIEW_RESTRICTED
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import com.zenrebex.reader.domain.reading.usecases.SaveReadingProgressUseCase
import kotlinx.coroutines.flow.first
import preview.PreviewPagesRequest
import repository.BookInfoRepository
import app.book.request.GetBookOpenStatusRequest
import javax.inject.Inject

class GetBookOpenStatusUC @Inject constructor(
    private val isSubscribedUC: IsSubscribedUC,
    private val bookInfoRepository: BookInfoRepository,
    private val isPreviewOnlyForMediaBooksEnabledUC: IsPreviewOnlyForMediaBooksEnabledUC,
    private val setupPreviewPagesCountIfNeededUC: SaveReadingProgressUseCase
) : CoroutineUseCase<GetBookOpenStatusRequest, BookOpenStatus>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: GetBookOpenStatusRequest?): BookOpenStatus {
        val book = request!!.media365BookInfoRef
        val user = request.userModelRef
        // A user file book is restricted only when it has a converted-from path, the old premium
        // flag is off, and there is no subscription.
        if (!book.isMediaBook) {
            //For user file books
            if (!book.hasConvertedFromPath()) return CAN_READ
            if (request.isOldPremiumFlag) return CAN_READ
            if (!isSubscribedUC.executeSuspend().first()) {
                return CONVERTED_FILE_RESTRICTION
            }
            return CAN_READ
        }

        //For media books
        if (book.hasPurchase) return CAN_READ
        if (isSubscribedUC.executeSuspend().first()) return CAN_READ
        // The user is needed only from here on: a media book with no purchase and no subscription.
        val userUuid = user!!.serverId.toString()
        if (book.publisherUuid == userUuid) return CAN_READ
        if (!isPreviewOnlyForMediaBooksEnabledUC.executeSuspend()) return CAN_READ
        val bookUuid = book.serverUUID!!.toString()
        // Preview pages are set up before the stored count is read.
        setupPreviewPagesCountIfNeededUC.executeSuspend(PreviewPagesRequest(userUuid, book))
        var previewPagesLeft = bookInfoRepository.getPreviewPagesLeft(bookUuid, userUuid)
        // The book's own count can lower the stored count but never raise it. With 5 stored, a
        // book value of 3 stores and uses 3, while a value of 7 leaves 5.
        book.previewPagesLeft?.let {
            if (it < previewPagesLeft) {
                bookInfoRepository.setPreviewPagesLeft(bookUuid, userUuid, it)
                previewPagesLeft = it
            }
        }
        // A count of zero or below gives PREVIEW_RESTRICTED.
        return if (previewPagesLeft > 0) PREVIEW_OK else PREVIEW_RESTRICTED
    }
}
