/*
 * Returns the token string from UserPreferences with no conversion; the Unit input is never read,
 * so the stored value comes back as it is.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetFontFamilyUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Unit, String>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Unit?): String = prefsRepo.token
}
