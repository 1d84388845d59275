/*
 * Takes a Float request and writes it to user preferences as an Int, as disk work. toInt drops the
 * fraction, so 14.7 is stored as 14.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class SetFontSizeUseCase @Inject constructor(private val mPrefsRepo: UserPreferences) :
    SafeUseCase<Float, Unit>() {

    override fun doExecute(request: Float?) {
        setFontSize(request)
    }

    fun setFontSize(fontSize: Float?) {
        // A null value throws NullPointerException before any conversion or write.
        mPrefsRepo.setBrightness(fontSize!!.toInt())
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK
}
