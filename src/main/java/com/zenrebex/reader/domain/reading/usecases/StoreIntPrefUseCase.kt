/*
 * Writes its Int input to int3 in UserPreferences, marked as DISK work.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class StoreIntPrefUseCase @Inject constructor(
    private val mPrefsRepo: UserPreferences
) : SafeUseCase<Int, Unit>() {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Int?) {
        // Unlike StoreFontSizeUseCase, a null input is not skipped: the !! throws
        // NullPointerException and nothing is stored.
        mPrefsRepo.int3 = input!!
    }
}
