/*
 * Fetches the latest book info through RetrieveBookInfoUC and, when a local record exists for the
 * same book UUID and user, copies the locally kept fields onto it: id, file path, share flag,
 * reading position, page count and, if present, cover path. A file update is flagged when the
 * local record already had one pending or when the ids differ. When the merged info reports a
 * renamed file, the cover is downloaded again and its path stored. The base class receives
 * ClearSessionUseCase for authorized execution.
 */
package com.fenlerel.ubreader.edit.usecase

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.DownloadBookCoverUC
import com.zenrebex.reader.domain.library.usecases.RetrieveBookInfoUC
import com.zenrebex.reader.domain.library.usecases.utils.BookInfoUtils
import repository.BookInfoRepository
import app.book.request.BookInfoUserIdRequest
import javax.inject.Inject

/**
 * A use case that retrieves the latest book info, keeps the locally stored data of the book
 * and downloads the cover when it is needed
 */
internal class RetrieveLatestBookInfoAndCoverUC @Inject constructor(
    private val mRetrieveBookInfoUC: RetrieveBookInfoUC,
    private val mDownloadBookCoverUC: DownloadBookCoverUC,
    private val mBookInfoRepository: BookInfoRepository,
    clearSessionUC: ClearSessionUseCase,
) : BaseAuthorizedUseCase<BookInfoUserIdRequest, Media365BookInfo>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    /**
     * The request must not be null; a null request throws before any lookup is made.
     */
    override suspend fun authorizedExecution(request: BookInfoUserIdRequest?): Media365BookInfo {
        val latestBookInfo = mRetrieveBookInfoUC.executeSuspend(request!!)
        val localBookInfo = mBookInfoRepository.getBookInfo(request.bookUUID, request.userId)

        if (localBookInfo != null) {
            latestBookInfo!!.apply {
                isBookLikeShareShown = localBookInfo.isBookLikeShareShown
                bookId = localBookInfo.bookId
                localBookFilePath = localBookInfo.localBookPath
                isBookFileUpdateAvailable = localBookInfo.isBookFileUpdateAvailable
                        || BookInfoUtils.isIdChanged(latestBookInfo, localBookInfo)
                currentPage = localBookInfo.currentPage
                pagesCount = localBookInfo.pagesCount
                // The remote cover path is kept when the local record has none.
                if (localBookInfo.coverImageFilePath != null) {
                    coverImageFilePath = localBookInfo.coverImageFilePath
                }
            }
        }

        if (BookInfoUtils.isFileRenamed(latestBookInfo)) {
            latestBookInfo!!.coverImageFilePath = mDownloadBookCoverUC.execute(latestBookInfo)
        }

        return latestBookInfo!!
    }
}
