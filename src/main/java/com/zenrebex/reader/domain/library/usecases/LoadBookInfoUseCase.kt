/*
 * Loads one stored book by its server UUID and local id through BookInfoRepository, running as the
 * authorized step of BaseAuthorizedUseCase.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import repository.BookInfoRepository
import java.util.UUID
import javax.inject.Inject

class LoadBookInfoUseCase @Inject constructor(
    private val mBookInfoRepository: BookInfoRepository,
    clearSessionUC: ClearSessionUseCase,
) : BaseAuthorizedUseCase<LoadBookInfoUseCase.BookLookup, Media365BookInfo>(clearSessionUC) {

    /**
     * Carries the two keys that getBookInfo takes.
     */
    class BookLookup(val bookServerUUID: UUID, val localId: Long)

    override val executionType = BaseUseCase.ExecutionType.DISK

    override suspend fun authorizedExecution(data: BookLookup?): Media365BookInfo? {
        // The result may be null and is returned without a fallback; a null lookup throws at the
        // !!.
        return mBookInfoRepository.getBookInfo(data!!.bookServerUUID, data.localId)
    }

}
