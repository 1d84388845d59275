/*
 * Works out which reading-screen controls (banner, action button, subscribe button) to show for a
 * book, as a flow of BookReadingStatus values. execute picks a path by whether the book is a media
 * book. Local books depend only on the subscription flow. Media books first run the preview page
 * setup step, then combine subscription with the book's remaining preview pages and its purchase
 * flag. Consecutive results that are equal by BookReadingStatus equality are emitted only once.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.ads.usecases.IsAdsEnabledUC
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import com.zenrebex.reader.domain.library.usecases.IsPreviewOnlyForMediaBooksEnabledUC
import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.distinctUntilChanged
import repository.BookInfoRepository
import preview.PreviewPagesRequest
import requests.ReadingStatusRequest
import app.domain.model.BookReadingStatus
import javax.inject.Inject

class GetBookReadingStatusUC @Inject constructor(
    private val isSubscribed: IsSubscribedUC,
    private val bookRepository: BookInfoRepository,
    private val isPreviewOnlyForMediaBooksEnabledUC: IsPreviewOnlyForMediaBooksEnabledUC,
    private val isRewardedAdsEnabledUC: IsAdsEnabledUC,
    private val showBannerInLocalInBooksUC: IsFirstLaunchUC,
    private val setupPreviewPagesCountIfNeededUC: SaveReadingProgressUseCase
) : CoroutineFlowUseCase<ReadingStatusRequest, BookReadingStatus>() {
    override val executionType = BaseUseCase.ExecutionType.DISK

    /**
     * A null request throws NullPointerException at the !! check.
     */
    override suspend fun execute(request: ReadingStatusRequest?): Flow<BookReadingStatus> {
        val result = if (request!!.bookInfo.isMediaBook) {
            getMediaBookResult(request)
        } else {
            getLocalBookResult(request)
        }
        // If the subscription flow emits false twice in a row and the status is unchanged,
        // collectors get a single value.
        return result.distinctUntilChanged()
    }

    /**
     * With skipSubscriptionCheck set, this emits one status with everything hidden and completes
     * without collecting the subscription flow. Otherwise every subscription value produces one
     * status.
     */
    private suspend fun getLocalBookResult(request: ReadingStatusRequest) = flow {
        if (request.skipSubscriptionCheck) {
            emit(BookReadingStatus(isBannerViewVisible = false, isActionButtonVisible = false, isSubscribeBtnVisible = false))
            return@flow
        }
        isSubscribed.executeSuspend().collect { isSub ->
            if (isSub) {
                emit(BookReadingStatus(isBannerViewVisible = false, isActionButtonVisible = false, isSubscribeBtnVisible = false))
            } else {
                // Called again on each non-subscribed emission, so the banner flag is read fresh
                // every time.
                val isVisible = showBannerInLocalInBooksUC.execute()
                emit(BookReadingStatus(isBannerViewVisible = isVisible, isActionButtonVisible = false, isSubscribeBtnVisible = true))
            }
        }
    }

    /**
     * bookId and bookInfo.serverUUID must be non-null, or the !! checks throw.
     */
    private suspend fun getMediaBookResult(request: ReadingStatusRequest): Flow<BookReadingStatus> {
        val isPreviewOnlyEnabled = isPreviewOnlyForMediaBooksEnabledUC.executeSuspend()
        val bookId = request.bookId!!
        val bookInfo = request.bookInfo

        // Runs to completion before the remaining preview count is read below.
        setupPreviewPagesCountIfNeededUC.executeSuspend(PreviewPagesRequest(bookId, bookInfo))
        val isSub = isSubscribed.executeSuspend()
        // Read once here; flowOf turns it into a fixed value, so only changes in subscription
        // produce new statuses.
        val previewsLeft = bookRepository.getPreviewPagesLeft(bookInfo.serverUUID!!.toString(), bookId)
        // Combines the subscription state with the remaining preview pages of the book
        return combine(isSub, flowOf(previewsLeft)) {
                isSub, bookPreviewLeft ->
            val isSameAuthor = bookId == bookInfo.publisherUuid
            // The branches run in order. A purchase wins over everything, and then isSub alone
            // decides the subscribe button. Next comes subscription, then preview mode when bookId
            // differs from publisherUuid, and finally the ads fallback. For example, with no
            // purchase, no subscription and preview mode on, 0 pages left shows all three
            // controls. With 3 pages left, only the subscribe button shows, and isPreviewExpired
            // is true in both cases.
            val result = if (bookInfo.hasPurchase) {
                BookReadingStatus(isBannerViewVisible = false, isActionButtonVisible = false, isSubscribeBtnVisible = isSub)
            } else if (isSub) {
                BookReadingStatus(isBannerViewVisible = false, isActionButtonVisible = false, isSubscribeBtnVisible = false)
            } else if (isPreviewOnlyEnabled && !isSameAuthor) {
                // Banner and action button only once no preview pages are left
                if (bookPreviewLeft <= 0)
                    BookReadingStatus(
                        isBannerViewVisible = true,
                        isActionButtonVisible = true,
                        isSubscribeBtnVisible = true,
                        isPreviewExpired = true,
                        previewLeft = bookPreviewLeft
                    )
                else
                    BookReadingStatus(
                        isBannerViewVisible = false,
                        isActionButtonVisible = false,
                        isSubscribeBtnVisible = true,
                        isPreviewExpired = true,
                        previewLeft = bookPreviewLeft
                    )
            } else {
                // Evaluated each time the combine transform runs.
                val isVisible = isRewardedAdsEnabledUC.execute()
                BookReadingStatus(isBannerViewVisible = true, isActionButtonVisible = isVisible, isSubscribeBtnVisible = true)
            }
            result
        }
    }

}
