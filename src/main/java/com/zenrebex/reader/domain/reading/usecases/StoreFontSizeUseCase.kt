/*
 * Saves an Int to int2 in UserPreferences; a null input leaves the stored value untouched rather
 * than clearing it.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class StoreFontSizeUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Int, Unit>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Int?) {
        input?.let {
            prefsRepo.int2 = it
        }
    }

}
