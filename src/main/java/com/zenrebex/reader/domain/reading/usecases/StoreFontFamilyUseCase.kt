package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class StoreFontFamilyUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<String, Unit>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: String?) {
        // A null input is skipped, so the stored font family stays as it was and nothing is
        // cleared.
        input?.let {
            prefsRepo.fontFamily = it
        }
    }

}
