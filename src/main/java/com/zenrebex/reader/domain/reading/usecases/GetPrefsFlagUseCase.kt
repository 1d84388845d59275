/*
 * Returns isFlag9 from UserPreferences; unlike the Unit-typed getters here it takes Void, so the
 * only argument a caller can pass is null.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetPrefsFlagUseCase @Inject constructor(
    private val mPrefsRepo: UserPreferences
): SafeUseCase<Void, Boolean>(){
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Void?): Boolean {
        return mPrefsRepo.isFlag9
    }
}
