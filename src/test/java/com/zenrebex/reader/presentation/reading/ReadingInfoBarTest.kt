/*
 * Checks that a battery broadcast reaches BatteryTimeViewModel's batteryInfoLiveData. The
 * broadcast passes through the reading data source, BatteryInfoChargingRepository and
 * ObserveBatteryInfoUseCase, all built here over the Robolectric application. The test observes
 * the LiveData, idles the main looper so listening starts, then sends broadcasts and waits for
 * each level to arrive before checking the charging state.
 */
package com.zenrebex.reader.presentation.reading

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.zenrebex.reader.datasources.reading.implementations.ReadingAppFactory
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import com.zenrebex.reader.domain.reading.usecases.ObserveBatteryInfoUseCase
import com.zenrebex.reader.domain.reading.usecases.TimeFormatUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel
import com.zenrebex.reader.repositories.reading.implementations.BatteryInfoChargingRepository
import com.zenrebex.reader.repositories.reading.implementations.LongDataRepository
import com.zenrebex.reader.datasources.reading.implementations.TimeRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Screens.waitFor

/** The reading info bar's battery: a battery broadcast reaches BatteryTimeViewModel through its data source and repository. */
@RunWith(RobolectricTestRunner::class)
class ReadingInfoBarTest {
    @Test
    fun batteryBroadcastsReachTheInfoBar() {
        val app = RuntimeEnvironment.getApplication()
        // Real objects all the way down to the application context, so the broadcast goes through
        // the same receiver path the app uses.
        val bar = BatteryTimeViewModel(
            ObserveBatteryInfoUseCase(BatteryInfoChargingRepository(ReadingAppFactory.newInstance(app))),
            TimeFormatUseCase(LongDataRepository(TimeRepo(app))), AppExecutors())
        // A permanent observer keeps the LiveData active, so updates reach it while the test runs.
        bar.batteryInfoLiveData.observeForever {}
        shadowOf(Looper.getMainLooper()).idle() // the view model starts listening on the main thread

        // A broadcast is handled asynchronously. waitFor polls until the level shows up, which
        // makes the assert below read the new value and not the previous one.
        fun send(level: Int, plugged: Int) {
            app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
            waitFor { bar.batteryInfoLiveData.value?.batteryPct == level }
        }
        // USB power: the expected state is 42 percent and charging.
        send(42, BatteryManager.BATTERY_PLUGGED_USB)
        assertEquals(BatteryInfoAndChargingState(42, true), bar.batteryInfoLiveData.value)
        // A plugged value of 0 means no power source, so the expected state is 41 percent and not
        // charging.
        send(41, 0)
        assertEquals(BatteryInfoAndChargingState(41, false), bar.batteryInfoLiveData.value)
    }
}
