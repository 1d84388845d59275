/*
 * Adapts a battery data source to ObservableResult. addObserver wraps the caller's callback in a
 * BatteryInfoListener and registers it with the source, and unregister forwards to the source.
 */
package com.zenrebex.reader.repositories.reading.implementations

import com.zenrebex.reader.domain.common.usecases.UseCaseCallback
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import datasources.DataSource
import app.reader.engine.ObservableResult
import listeners.BatteryInfoListener
import jalsanex.BatteryInfoAndChargingState2

class BatteryInfoChargingRepository(
    private val batteryInfoDS: DataSource<BatteryInfoAndChargingState2>
) : ObservableResult<BatteryInfoAndChargingState> {
    /**
     * Returns whatever the data source's register returns.
     */
    override fun addObserver(updateListener: UseCaseCallback<BatteryInfoAndChargingState>) =
        batteryInfoDS.register(
            BatteryInfoListener(updateListener)
        )

    /**
     * Takes no listener, so it releases the data source as a whole rather than one observer.
     */
    override fun unregister() {
        batteryInfoDS.unregister()
    }
}
