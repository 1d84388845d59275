/*
 * Emits the current wall-clock time in milliseconds to a single UpdateListener on each system
 * time-tick broadcast, through a receiver on the Application context. register replaces any
 * receiver already held, and unregister removes it. ACTION_TIME_TICK arrives once per minute and
 * is not sticky, so the first update can come up to a minute after registering.
 */
package com.zenrebex.reader.datasources.reading.implementations

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import datasources.DataSource
import javax.inject.Inject
import listeners.UpdateListener
import app.di.scope.ReceiverScope

@ReceiverScope
class TimeRepo @Inject constructor(private val app: Application) : DataSource<Long> {
    private val timeFilter: IntentFilter

    private var timeReceiver: TimeReceiver? = null

    init {
        timeFilter = IntentFilter(Intent.ACTION_TIME_TICK)
    }

    override fun register(onUpdateRepoListener: UpdateListener<Long>) {
        unregister()
        timeReceiver = TimeReceiver(onUpdateRepoListener)

        app.registerReceiver(timeReceiver, timeFilter)
    }

    override fun unregister() {
        if (timeReceiver != null) {
            app.unregisterReceiver(timeReceiver)
            timeReceiver = null
        }
    }

    private class TimeReceiver(private val listener: UpdateListener<Long>) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }

            val action: String? = intent.action

            // Only the time-tick action is forwarded; an intent with any other action or no action
            // is ignored.
            if (action == null || action != Intent.ACTION_TIME_TICK) {
                return
            }

            // The value is read from the system clock when the broadcast is received, not taken
            // from the intent.
            listener.onUpdate(System.currentTimeMillis())
        }
    }

}
