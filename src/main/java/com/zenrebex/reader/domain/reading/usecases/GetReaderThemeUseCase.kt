/*
 * Returns the ReaderTheme held in UserPreferences, ignoring its Unit input.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetReaderThemeUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Unit, ReaderTheme>() {
    /**
     * This is the only use case here marked MAIN; the others that set a type use DISK or NET.
     */
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.MAIN

    override fun doExecute(input: Unit?): ReaderTheme {
        return prefsRepo.readerTheme
    }
}
