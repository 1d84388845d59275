/*
 * Supplies the reading screen's info bar with battery state and a clock string as LiveData.
 * Construction seeds the time with the current clock, then starts both use cases through the
 * inherited executeUseCase, which writes Resource results into private MutableLiveData. The public
 * LiveData maps each Resource to its nullable data. onCleared cancels both use cases.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import com.zenrebex.reader.domain.reading.usecases.BatteryInfoUseCase
import com.zenrebex.reader.domain.reading.usecases.TimeInfoUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.Resource
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * ViewModel for infoBar (battery and time).
 *
 * @property batteryInfoLiveData Info about battery state
 * and the charging status (or null)
 */
class ReadingInfoBarViewModel @Inject constructor(
    private val batteryInfoUC: BatteryInfoUseCase,
    private val timeInfoUC: TimeInfoUseCase,
    appExecutors: AppExecutors
) : UCExecutorViewModel(appExecutors) {

    /**
     * Starts with no value, so batteryInfoLiveData emits nothing until the battery use case posts
     * a Resource.
     */
    private val batteryInfoData = MutableLiveData<Resource<BatteryInfoAndChargingState>>()
    val batteryInfoLiveData: LiveData<BatteryInfoAndChargingState?> =
        Transformations.map(batteryInfoData) { it.data }

    /**
     * Assigned in init because its seed value needs the formatter built there.
     */
    private val timeInfoData: MutableLiveData<Resource<String>>
    val timeInfoLiveData: LiveData<String?>

    init {
        // Show the current time until the use case delivers its first value
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val defaultSuccess = Resource.success(sdf.format(Calendar.getInstance().time))
        timeInfoData = MutableLiveData(defaultSuccess)
        timeInfoLiveData = Transformations.map(timeInfoData) { it.data }
        // Runs after every field exists, since member initializers above run before this init
        // block.
        loadBatteryInfo()
        loadTimeInfo()
    }

    private fun loadBatteryInfo() {
        executeUseCase(null, batteryInfoUC, batteryInfoData)
    }

    private fun loadTimeInfo() {
        executeUseCase(null, timeInfoUC, timeInfoData)
    }

    /**
     * Called when the ViewModel is discarded, ending both use cases started in init.
     */
    override fun onCleared() {
        batteryInfoUC.cancel()
        timeInfoUC.cancel()
    }
}
