/*
 * Resolves a media book's file and records its local path. The download-denied check runs first
 * and throws DeviceRootedException before any network call. Then the server file URL is built from
 * the server UUID, session token and campaign string and synced to the requested local path. The
 * book info is then stored with that path.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.DeviceRootedException
import app.callbacks.BookRepository
import repository.BookInfoRepository
import app.book.request.BookFileRequest
import app.book.request.BookInfoRequest
import app.book.request.GetMediaBookFileRequest
import javax.inject.Inject

class GetMediaBookFileUC @Inject constructor(
    private val mBookInfoRepository: BookInfoRepository,
    private val mBookInfoProvider: BookRepository,
    private val mIsFileDownloadDeniedUC: CanOpenLibraryUseCase,
    private val mGetBookFileUrlUC: GetBookFileUrlUseCase,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<GetMediaBookFileRequest, String?>(clearSessionUC) {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    override suspend fun authorizedExecution(request: GetMediaBookFileRequest?): String? {
        if (mIsFileDownloadDeniedUC.doExecute(null)) {
            throw DeviceRootedException()
        }
        val media365BookInfo = request!!.mediaBookInfo
        val bookInfoRequest =
            BookInfoRequest(media365BookInfo.serverUUID, request.userSessionToken, request.campaignString)
        val serverBookFileUrl = mGetBookFileUrlUC.executeSuspend(bookInfoRequest)
        val syncBookInfoRequest =
            BookFileRequest(serverBookFileUrl, request.bookFileLocalPath)
        // SyncBookInfoUC here and AddBookUC below are both built fresh on each call around the
        // injected repositories.
        SyncBookInfoUC(mBookInfoProvider).execute(syncBookInfoRequest)
        media365BookInfo.localBookFilePath = request.bookFileLocalPath
        AddBookUC(mBookInfoRepository).doExecute(media365BookInfo)
        // The value returned is localBookPath, not the localBookFilePath set above, and the
        // assertion throws if it is null.
        return media365BookInfo.localBookPath!!
    }
}
