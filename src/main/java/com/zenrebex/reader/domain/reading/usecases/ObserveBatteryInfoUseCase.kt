/*
 * Relays battery level and charging-state updates from an ObservableResult to a caller's
 * UseCaseCallback: execute registers the callback with the provider, convert returns each update
 * unchanged, and cancel detaches from the provider.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.ObservableResult
import com.zenrebex.reader.domain.common.usecases.UpdatingUseCase
import com.zenrebex.reader.domain.common.usecases.UseCaseCallback
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import javax.inject.Inject
import javax.inject.Named

class ObserveBatteryInfoUseCase @Inject constructor(
    @Named("BatteryInfoProvider") private val batteryInfoProvider: ObservableResult<BatteryInfoAndChargingState>
): UpdatingUseCase<Unit, BatteryInfoAndChargingState, BatteryInfoAndChargingState>() {

    override fun convert(updateData: BatteryInfoAndChargingState): BatteryInfoAndChargingState {
        return updateData
    }

    override fun execute(input: Unit?, updateListener: UseCaseCallback<BatteryInfoAndChargingState>) {
        // The Unit input is unused, and the listener goes straight to the provider.
        batteryInfoProvider.addObserver(updateListener)
    }

    override fun cancel() {
        // unregister takes no listener, so this call does not name which callback to drop; what it
        // removes is up to the provider.
        batteryInfoProvider.unregister()
    }
}
