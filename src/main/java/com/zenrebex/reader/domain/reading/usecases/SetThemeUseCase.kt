/*
 * Saves the chosen reader theme to user preferences and is declared with the MAIN execution type.
 * doExecute forwards to setTheme, so both calls have the same effect.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class SetThemeUseCase @Inject constructor(private val prefsRepo: UserPreferences) :
    SafeUseCase<ReaderTheme, Unit>() {

    override fun doExecute(request: ReaderTheme?) {
        setTheme(request)
    }

    fun setTheme(theme: ReaderTheme?) {
        // A null theme throws NullPointerException before the preferences are touched.
        prefsRepo.setReaderTheme(theme!!)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.MAIN
}
