/*
 * Reads the stored font size from user preferences as an Int and returns it unchanged. The request
 * is ignored.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

/**
 * obtain font size from the preferences repository
 */
class GetFontSizeUseCase @Inject constructor(private val mPrefsRepo: UserPreferences) :
    SafeUseCase<Unit, Int>() {

    /**
     * Unlike the getter-based siblings, the execution type here is a stored property fixed at
     * construction.
     */
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(request: Unit?): Int {
        return mPrefsRepo.getFontSize()
    }
}
