/*
 * Returns int1 from UserPreferences unchanged; the Unit input is unused, and the read is marked
 * DISK like the other preference getters here.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetIntPrefUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Unit, Int>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Unit?): Int = prefsRepo.int1
}
