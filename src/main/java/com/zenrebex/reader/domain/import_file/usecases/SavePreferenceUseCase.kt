/*
 * Stores the import preference flag through UserPreferences on the disk executor.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import app.callbacks.UserPreferences
import javax.inject.Inject

class SavePreferenceUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : ExecutableUseCase<Boolean, Void?>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    override fun execute(data: Boolean?, error: ErrorHandler?): Void? {
        // A null flag throws at the !!. The error handler is never used, and the result is always
        // null.
        prefsRepo.setImportPreference(data!!)
        return null
    }

}
