package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetScreenBrightnessUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Unit, Float>() {

    /**
     * Returns the stored screen brightness as is. The request is ignored and may be null.
     */
    override fun doExecute(request: Unit?): Float = prefsRepo.getBrightness().toFloat()
    override val executionType: ExecutionType = ExecutionType.DISK
}
