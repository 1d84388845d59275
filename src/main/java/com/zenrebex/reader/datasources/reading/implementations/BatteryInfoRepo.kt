/*
 * Delivers battery level and plugged state to a single UpdateListener by registering a
 * BroadcastReceiver on the Application context. register replaces any receiver already held, and
 * unregister removes it and is a no-op when none is held. The receiver turns each battery intent
 * into a BatteryInfoAndChargingState2 made of the raw level and a plugged flag.
 */
package com.zenrebex.reader.datasources.reading.implementations

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import datasources.DataSource
import javax.inject.Inject
import listeners.UpdateListener
import jalsanex.BatteryInfoAndChargingState2
import app.di.scope.ReceiverScope

@ReceiverScope
class BatteryInfoRepo @Inject constructor(private val app: Application) :
    DataSource<BatteryInfoAndChargingState2> {
    private val batteryFilter: IntentFilter

    private var batteryReceiver: BatteryReceiver? = null

    init {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so a new registration receives the current
        // state right away. Intents missing the level or plugged extra are dropped in onReceive.
        batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
    }

    /**
     * Only the most recent receiver is kept for unregister, so an earlier one is unregistered
     * first.
     */
    override fun register(onUpdateRepoListener: UpdateListener<BatteryInfoAndChargingState2>) {
        unregister()
        batteryReceiver =
            BatteryReceiver(onUpdateRepoListener)

        app.registerReceiver(batteryReceiver, batteryFilter)
    }

    override fun unregister() {
        if (batteryReceiver != null) {
            // Clearing the field after unregistering makes a repeated unregister a no-op instead
            // of unregistering the same receiver twice.
            app.unregisterReceiver(batteryReceiver)
            batteryReceiver = null
        }
    }

    private class BatteryReceiver(private val listener: UpdateListener<BatteryInfoAndChargingState2>) :
        BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }

            // EXTRA_PLUGGED is 0 when the device runs on battery and positive for a plug type. For
            // example, plugged 2 and level 57 yield (57, true). The level is passed on raw, not
            // scaled by EXTRA_SCALE.
            val chargingState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            if (level < 0 || chargingState < 0) {
                return
            }

            listener.onUpdate(BatteryInfoAndChargingState2(level, chargingState > 0))
        }
    }
}
