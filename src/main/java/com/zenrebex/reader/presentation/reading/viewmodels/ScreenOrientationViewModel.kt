/*
 * Gives the orientation constant for the reading activity. It runs the field-injected
 * ScreenOrientationUseCase through executeNow with a null parameter and falls back to
 * ActivityInfo.SCREEN_ORIENTATION_USER when the result carries no data.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import android.content.pm.ActivityInfo
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import app.di.scope.ActivityScope
import javax.inject.Inject

@ActivityScope
class ScreenOrientationViewModel @Inject constructor(appExecutors: AppExecutors) :
    UCExecutorViewModel(appExecutors) {

    @Inject
    lateinit var getScreenOrientationUC: ScreenOrientationUseCase

    fun getScreenOrientation(): Int {
        val resultWrapper = executeNow(getScreenOrientationUC, null)
        return resultWrapper.data ?: ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onViewModelCleared() {}

}
