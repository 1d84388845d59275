package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class ReadBooleanFlagUseCase @Inject constructor(
    private val mPrefsRepo: UserPreferences
) : SafeUseCase<Unit, Boolean>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    /**
     * Reads isFlag15; the Unit input is ignored, so every caller gets the same current value.
     */
    override fun doExecute(input: Unit?): Boolean = mPrefsRepo.isFlag15
}
