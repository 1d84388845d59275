/*
 * Reads isFlag11 from UserPreferences and returns it unchanged; the Unit input is ignored, so
 * callers may pass null.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetBooleanFlagUseCase @Inject constructor(
    private val mPrefsRepo: UserPreferences
) : SafeUseCase<Unit, Boolean>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Unit?): Boolean = mPrefsRepo.isFlag11
}
