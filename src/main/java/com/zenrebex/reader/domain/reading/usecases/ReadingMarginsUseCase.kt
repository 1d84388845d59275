/*
 * Reads the user's reading-margin setting from preferences and returns it unchanged.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.common.enums.ReadingMargins
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import app.callbacks.UserPreferences
import javax.inject.Inject

class ReadingMarginsUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Void, ReadingMargins>() {

    /**
     * getReadingMargins is public, so callers can read the same value without going through
     * doExecute.
     */
    override fun doExecute(request: Void?): ReadingMargins = getReadingMargins(request)

    override val executionType: ExecutionType = ExecutionType.DISK

    /**
     * The request parameter is ignored, so null is accepted.
     */
    fun getReadingMargins(request: Void?): ReadingMargins = prefsRepo.getReadingMargins()
}
