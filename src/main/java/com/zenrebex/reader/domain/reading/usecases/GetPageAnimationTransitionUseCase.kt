/*
 * Reads the AnimationType held in UserPreferences; StorePageAnimationTransitionUseCase writes the
 * same animationType property.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetPageAnimationTransitionUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Unit, AnimationType>() {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Unit?): AnimationType {
        // The Unit input is not read, so any caller may pass null.
        return prefsRepo.animationType
    }
}
