/*
 * Maps the stored orientation preference to an Android ActivityInfo screen-orientation code that
 * an activity can request.
 */
package com.zenrebex.reader.domain.reading.usecases

import android.content.pm.ActivityInfo
import app.callbacks.UserPreferences
import com.zenrebex.common.enums.ScreenOrientation
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class ScreenOrientationUseCase @Inject constructor(
    private val prefsRepo: UserPreferences
) : SafeUseCase<Void, Int>() {

    /**
     * doExecute and getOrientationCode give the same result, and neither reads the request.
     */
    override fun doExecute(request: Void?): Int = getOrientationCode(request)

    override val executionType: ExecutionType = ExecutionType.DISK

    // Values match Android's ActivityInfo USER, USER_PORTRAIT and USER_LANDSCAPE
    fun getOrientationCode(request: Void?): Int {
        // The when is an expression over the enum with no else branch, so it must cover every
        // ScreenOrientation constant. A new constant without a branch here stops compilation.
        return when (prefsRepo.getOrientation()) {
            ScreenOrientation.AUTOMATIC ->
                ActivityInfo.SCREEN_ORIENTATION_USER

            ScreenOrientation.PORTRAIT ->
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

            ScreenOrientation.LANDSCAPE ->
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        }
    }

}
