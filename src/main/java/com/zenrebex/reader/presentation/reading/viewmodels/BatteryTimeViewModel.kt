/*
 * Supplies the reading screen with battery state and a clock string. Two private MutableLiveData
 * sources hold UCResultWrapper results, and the public LiveData fields map each wrapper to its
 * data. Construction first seeds the clock source with the current time, then passes both use
 * cases to executeContinuousUseCase with their sources as targets; onViewModelCleared cancels
 * both.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import com.zenrebex.reader.domain.reading.usecases.ObserveBatteryInfoUseCase
import com.zenrebex.reader.domain.reading.usecases.TimeFormatUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class BatteryTimeViewModel @Inject constructor(
    private val batteryInfoUC: ObserveBatteryInfoUseCase,
    private val timeInfoUC: TimeFormatUseCase,
    appExecutors: AppExecutors
) : UCExecutorViewModel(appExecutors) {

    private val batteryInfoSource = MutableLiveData<UCResultWrapper<BatteryInfoAndChargingState>>()
    private val timeSource = MutableLiveData<UCResultWrapper<String>>()

    val batteryInfoLiveData = batteryInfoSource.map {
        it.data
    }
    val timeLiveData = timeSource.map {
        it.data
    }

    init {
        // HH is the 24-hour field, so 9:05 pm formats as "21:05". Setting value synchronously
        // means timeLiveData has a string to show from its first observation.
        val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeSource.value = UCResultWrapper.success(
            timeFormat.format(
                Calendar.getInstance().time
            )
        )

        loadBatteryInfo()
        loadTimeInfo()
    }


    private fun loadBatteryInfo() {
        executeContinuousUseCase(Unit, batteryInfoUC, batteryInfoSource)
    }

    private fun loadTimeInfo() {
        executeContinuousUseCase(Unit, timeInfoUC, timeSource)
    }


    /**
     * Cancels both continuous use cases so neither keeps writing into its source after the
     * ViewModel is cleared.
     */
    override fun onViewModelCleared() {
        batteryInfoUC.cancel()
        timeInfoUC.cancel()
    }
}
