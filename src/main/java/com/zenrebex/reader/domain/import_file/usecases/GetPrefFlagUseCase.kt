/*
 * Returns the stored import flag from user preferences, ignoring both the request and the error
 * handler.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import javax.inject.Inject

class GetPrefFlagUseCase @Inject constructor(private val prefsRepo: UserPreferences) :
    ExecutableUseCase<Void, Boolean>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    /**
     * Reads the flag on every call, so later changes to the preference are seen.
     */
    override fun execute(request: Void?, errorHandler: ErrorHandler?): Boolean = prefsRepo.isImportFlagSet
}
