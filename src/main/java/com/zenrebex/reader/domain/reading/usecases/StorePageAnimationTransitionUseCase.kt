/*
 * Saves an AnimationType to UserPreferences, the same property that
 * GetPageAnimationTransitionUseCase reads back.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.UserPreferences
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class StorePageAnimationTransitionUseCase @Inject constructor(
    private val prefRepo: UserPreferences
) : SafeUseCase<AnimationType, Unit>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: AnimationType?) {
        // A null input is skipped, so the saved animation stays as it was.
        input?.let {
            prefRepo.animationType = it
        }
    }

}
